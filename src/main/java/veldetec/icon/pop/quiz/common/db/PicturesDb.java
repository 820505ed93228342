/*
 * Looks up picture metadata rows by picture name. getPicturesByNames builds a quoted,
 * comma-separated IN list from the names and runs a single query. Each result row becomes a
 * Picture through createPicture, and the cursor and database are closed in a finally block.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.Picture;

import java.util.ArrayList;

public class PicturesDb extends BaseDb {
	static final String TABLE_NAME = "pictures";
	static final String TAG = "PicturesDb";
	
	static final String select_cols = "select _id, pic_name, author, from_site, tag from " + TABLE_NAME;	
	public PicturesDb(Activity context) {
		super(context);
	}

	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Activity context) {
		return DBHelper.getInstance(context, DBHelper.getDbVersion(context));
	}
	
	public ArrayList<Picture> getPicturesByNames(ArrayList<String> imgNameList) {		
		
		openDb();
		// An empty name list yields an empty string, so the query reads "in ()".
		String inClause = getInClauseByNames(imgNameList);
		
		ArrayList<Picture> pictures = new ArrayList<Picture>();
		String sql = select_cols + " where pic_name in (" + inClause + ")";
		Cursor c = null;
		try {
			c = mDb.rawQuery(sql, null);
			int count = c.getCount();
			
			if (ALog.D) ALog.d(TAG, sql);
			if (ALog.D) ALog.d(TAG, "query result:" + count);
			
			if (c != null && count > 0) {
				c.moveToFirst();
			    
			    // Rows come back in the database's order, not the order of imgNameList, and a name
			    // repeated in the list still matches its row only once.
			    while (!c.isAfterLast()) {
			    	pictures.add(createPicture(c));
			    	c.moveToNext();
			    }
			    
			}
		} finally  {
			closeCursor(c);
			closeDb();
		}
		
		return pictures;
	}	
	
	 /**
     * convert string list into in clause
     * @param strCol the list of strings
     */
    private static String getInClauseByNames(ArrayList<String> strCol) {
    	String result = "";
    	
        for (String ele : strCol) {
        	// double single quotes so a name can't end the SQL literal
        	String escaped = String.valueOf(ele).replace("'", "''");
        	// The first element gets no leading comma, so ["a", "b"] becomes 'a', 'b'.
        	if (result.equals("")) {
        		result = "'" + escaped + "'";
        	} else {
        		result = result + ", '" + escaped + "'";
        	}
        }
        return result;
    }	
    
	/**
	 * Columns are read by position, so they must follow the order of select_cols.
	 */
	public Picture createPicture(Cursor c) {
		Picture picture = new Picture();
		
		int col = 0;
		picture.mId = c.getInt(col++);
		picture.mPicName = c.getString(col++);
		picture.mAuthor = c.getString(col++);
		picture.mFromSite = c.getString(col++);
		picture.mTag = c.getString(col++);
	
		return picture;
	}	    
}
