/*
 * Points payload: a ScoreRemark list plus two score strings.
 */
package activity_mine;

import java.util.List;

public class ScoreRoot {
    public List<ScoreRemark> consLog;
    public String score;
    public String have_score;
}
