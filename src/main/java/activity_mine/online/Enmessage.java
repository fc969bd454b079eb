/*
 * Plain holder for one chat row. type and loading are boxed Booleans that start null, so unboxing
 * them before their setters run throws a NullPointerException.
 */
package activity_mine.online;

/** One row of the online consultation list: a question or its (possibly still loading) answer. */
public class Enmessage {
	private String name;
	private String message;
	/** true = received (answer) row. */
	private Boolean type;
	/** true while the answer is awaited. */
	private Boolean loading;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Boolean getType() {
		return type;
	}

	public void setType(Boolean type) {
		this.type = type;
	}

	public Boolean getLoading() {
		return loading;
	}

	public void setLoading(Boolean loading) {
		this.loading = loading;
	}
}
