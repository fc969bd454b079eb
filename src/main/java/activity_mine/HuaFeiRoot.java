/*
 * Public-field holder; face_value stays null until something assigns a list.
 */
package activity_mine;

import java.util.List;

/**
 * Reply of /scoreStoreControl/phoneBill: the user's points and the phone-credit face values.
 */
public class HuaFeiRoot {
	public String userScore;
	public List<FaceValueRemark> face_value;
}
