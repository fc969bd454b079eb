/*
 * Plain holder of two public strings; callers set and read them directly.
 */
package belvonor;

/**
 * The pushed "job" article of the base config: its picture and the article it opens.
 */
public class PushAction {
	public String img_path;
	public String article_id;
}
