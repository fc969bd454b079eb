/*
 * Carries picture-list data inside an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the seven fields in the same order and with the same types, or later reads shift and
 * fields get wrong values.
 */
package new_read.constant.bean.home_bean.news_detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings({"ALL", "CanBeFinal"})
public class NewsPicListBean implements Parcelable{

    public String activeSrc;
    public List<String> imgSrcSet;
    public int subControl;
    public int authorId;
    public String name;
    public String pic;
    public String intro;

    // This is the only constructor, so instances are built from a Parcel, normally through
    // CREATOR; a null list written by writeStringList comes back as null.
    protected NewsPicListBean(Parcel in) {
        activeSrc = in.readString();
        imgSrcSet = in.createStringArrayList();
        subControl = in.readInt();
        authorId = in.readInt();
        name = in.readString();
        pic = in.readString();
        intro = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activeSrc);
        dest.writeStringList(imgSrcSet);
        dest.writeInt(subControl);
        dest.writeInt(authorId);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(intro);
    }

    // Required by Parcelable; newArray gives an array of nulls of the given size.
    public static final Creator<NewsPicListBean> CREATOR = new Creator<NewsPicListBean>() {
        @Override
        public NewsPicListBean createFromParcel(Parcel in) {
            return new NewsPicListBean(in);
        }

        @Override
        public NewsPicListBean[] newArray(int size) {
            return new NewsPicListBean[size];
        }
    };
}
