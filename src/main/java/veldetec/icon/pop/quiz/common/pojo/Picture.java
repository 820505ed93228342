/*
 * Public-field record of one picture, holding its name, credit and tag.
 */
package veldetec.icon.pop.quiz.common.pojo;

/**
 * One row of the pictures table used by the 4-pics games.
 */
public class Picture {
	static final String TAG = "Picture";

	public int mId;
	public String mPicName;
	public String mAuthor;
	public String mFromSite;
	public String mTag;

	public Picture() {
	}

	/**
	 * mPicName without its file extension, e.g. "cat.jpg" gives "cat".
	 */
	public String getPicNameWithoutPostfix() {
		if (mPicName == null) {
			return null;
		}
		int dot = mPicName.lastIndexOf('.');
		// Only a dot after the first character counts, so ".hidden" and "cat" come back unchanged,
		// and "a.b.png" gives "a.b".
		return dot > 0 ? mPicName.substring(0, dot) : mPicName;
	}
}
