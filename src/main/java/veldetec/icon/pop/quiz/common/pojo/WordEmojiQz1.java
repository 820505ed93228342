/*
 * Word variant whose image names drop the shared prefix, e.g. id 42 gives help "_42", thumbnail
 * "tn_42.png" and complete "_42_c".
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordEmojiQz1 extends Word{
	static final String TAG = "WordEmojiQz1";

	public WordEmojiQz1(){
		super();
	}
	
	public String getHelpImageName() {
		return "_" + mId;
	}

	public String getThumbnailImageName() {
		return "tn_" + mId + ".png";		
	}
	
	public String getImageName() {
		return mImageName;
	}
	
	String[] mImgNames = null;
	/**
	 * Splits mImageName at commas and prefixes each part with '_', so "3,7" gives "_3","_7"; the
	 * result is cached.
	 */
	public String[] getImageNames() {
		if(mImgNames == null){
			String[] imgs = mImageName.split(",");
			mImgNames = new String[imgs.length];
			for(int i=0; i<imgs.length; i++){
				mImgNames[i] = "_"+imgs[i];
			}
		}
		return mImgNames;
	}

	public String getImageCompleteName() {
		if (mImageCompleteName == null) {
			mImageCompleteName = "_" + this.mId + "_c";
		}
		return mImageCompleteName;
	}

}
