/*
 * Checks that a word read through the song quiz database lands each selected column in the
 * matching Word field. The column names are parsed from the select string that the database itself
 * builds, so the test keeps up with changes to that select. A one-row cursor holds known values in
 * four columns and null in every other column. It is passed to createWord, and the test checks
 * that integer 1 and 0 come back as the booleans true and false.
 */
package veldetec.icon.pop.quiz.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import veldetec.icon.pop.quiz.common.pojo.Word;

/** A song quiz row is read back into the fields its select names. */
@RunWith(RobolectricTestRunner.class)
public class WordsDb4Pics1Song1Test {

	@Test
	public void eachSelectedColumnReachesItsField() {
		WordsDb4Pics1Song1 db = new WordsDb4Pics1Song1(Robolectric.buildActivity(Activity.class).get());
		String select = db.helperCreateAllFieldsString();
		// The column list is the text between "select " and " from ", split on ", ". For example,
		// "select a, b from t" gives [a, b]. Any other separator would leave joined names, and the
		// cursor columns would then not match.
		String[] columns = select.substring("select ".length(), select.indexOf(" from ")).split(", ");
		MatrixCursor c = new MatrixCursor(columns);
		MatrixCursor.RowBuilder row = c.newRow();
		for (String column : columns) {
			Object value = column.equals("category") ? "ROCK" : column.equals("score") ? (Object) 7
					: column.equals("enable") ? (Object) 0 : column.equals("guess") ? (Object) 1 : null;
			row.add(value);
		}
		// A new MatrixCursor sits before its first row, so it must be moved onto the row before
		// createWord reads it.
		c.moveToFirst();
		Word w = db.createWord(c);
		assertEquals("ROCK", w.mCategory);
		assertEquals(7, w.mScore);
		assertTrue(w.mGuess);
		assertFalse(w.mEnable);
	}
}
