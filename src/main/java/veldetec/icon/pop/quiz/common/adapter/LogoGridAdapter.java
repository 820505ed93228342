/*
 * Binds a list of words to grid cells and reuses recycled cell views. App configuration decides
 * whether each cell shows the word's image, its emoji thumbnail or its 1-based number. Guessed
 * words also get a check mark. setWords swaps the list, and the grid must then be told the data
 * changed before it redraws.
 */
package veldetec.icon.pop.quiz.common.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.content.AppConfig;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

import java.util.ArrayList;

public class LogoGridAdapter extends BaseAdapter {
	static final String TAG = "LogoGridAdapter";
	private ArrayList<Word> mWords;
	private Activity mAct;
	LayoutInflater mLi;
	
    public LogoGridAdapter(Activity act, ArrayList<Word> words) {
    	mAct = act;
    	mWords = words;
    	mLi = LayoutInflater.from(mAct);
    }
    
    public void setWords(ArrayList<Word> words){
    	mWords = words;
    }

    public int getCount() {
        return mWords.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	Word logo = mWords.get(position);
    	
    	View ret = convertView;
    	// Only new cells are inflated and passed through the layout adjuster; recycled cells keep
    	// that adjustment.
    	if(ret == null){
    		int layoutid = ProjectConstants.getLogoGridAdterLayout(mAct);
    		ret = mLi.inflate(layoutid, null);
    		LayoutAdjuster.getInstance(mAct).adjustAll(ret);
    	}
    	Bitmap b = null;
    	if(ProjectConstants.hmShowIconImageInIconListPage(mAct)){
    		// A project setting picks the image source: the "pics/" folder in assets, or the
    		// bitmap reader by image name.
    		if(ProjectConstants.hmIsContentImagesInAssetFolder(mAct)){
        		b = DrawableUtil.getBitmapFromAsset(mAct, "pics/" + logo.getImageName());
        	}else{
        		b = DrawableUtil.readBitMapForPerformance(mAct, logo.getImageName());
        	}
    		((ImageView)ret.findViewById(R.id.logo_image_view)).setImageBitmap(b);
    		ret.findViewById(R.id.logo_text_view).setVisibility(View.GONE);
    	}else if(AppConfig.isEmojiQuiz_1(mAct)){
    		// Emoji cells load the thumbnail image from the "emoji_tn/" asset folder, not the full
    		// image.
    		b = DrawableUtil.getBitmapFromAsset(mAct, "emoji_tn/" + logo.getThumbnailImageName());
    		((ImageView)ret.findViewById(R.id.logo_image_view)).setImageBitmap(b);
    		ret.findViewById(R.id.logo_text_view).setVisibility(View.GONE);
    	} else {
    		// Without images the cell shows its number, counted from one: position 0 shows "1".
    		ret.findViewById(R.id.logo_image_view).setVisibility(View.GONE);
    		((TextView)ret.findViewById(R.id.logo_text_view)).setText(String.valueOf(position+1));
    	}
        
        // Both branches set the check mark's visibility, so a recycled cell never keeps the mark
        // of the word it showed before.
        if(logo.mGuess){
        	ret.findViewById(R.id.logo_check_view).setVisibility(View.VISIBLE);
        }else{
        	ret.findViewById(R.id.logo_check_view).setVisibility(View.GONE);
        }
        return ret;
    }
}
