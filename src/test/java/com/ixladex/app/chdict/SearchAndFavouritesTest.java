/*
 * Covers searching from the home tab, the detail screen and its favourite button, the favourites
 * tab, and DBManager's bookmark calls, with 河 as the sample entry. he reads the first DBManager
 * entry for 河 on each call, and wordAt reads a row's word through the adapter rather than its
 * view. Bookmarks written by one test are read back through DBManager within the same test.
 */
package com.ixladex.app.chdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.model.Word;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchAndFavouritesTest extends AppHost {

    private static Word he(MainActivity main) {
        return DBManager.getInstance().getListCTE(main, "河").get(0);
    }

    private static String wordAt(ListView list, int position) {
        return ((Word) list.getAdapter().getItem(position)).getWord();
    }

    @Test
    public void searchListsWordsForCharactersAndSyllables() throws Exception {
        MainActivity main = startOnTab(0);
        main.findViewById(R.id.input).performClick();
        SearchActivity search = openStarted(main, SearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.input);
        ListView list = (ListView) search.findViewById(R.id.list);

        input.setText("和");
        // A single character gives its one entry, and the syllable "he" gives both 和 and 河, in
        // that order.
        idleUntil(() -> list.getAdapter().getCount() == 1 && wordAt(list, 0).equals("和"));
        input.setText("he");
        idleUntil(() -> list.getAdapter().getCount() == 2 && wordAt(list, 0).equals("和") && wordAt(list, 1).equals("河"));
        // No wait precedes the assertion, so clearing the input empties the list at once.
        input.setText("");
        assertEquals(0, list.getAdapter().getCount());

        input.setText("ma");
        // "ma" gives two entries; tapping the second must open a detail for that word.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        assertEquals(wordAt(list, 1), ((Word) shadowOf(search).getNextStartedActivity().getSerializableExtra("word")).getWord());
    }

    @Test
    public void detailShowsTheEntryAndItsButtonTogglesTheFavourite() throws Exception {
        MainActivity main = startOnTab(0);
        WordDetailAct.launch(main, he(main));
        WordDetailAct detail = openStarted(main, WordDetailAct.class);
        String shown = "";
        // Joining every field with "|" lets one comparison check both the values and their labels
        // and order.
        for (int id : new int[] {R.id.tv_word, R.id.tv_pinyin, R.id.tv_radical, R.id.tv_bihua, R.id.tv_wubi, R.id.tv_base, R.id.tv_detail}) {
            shown += text(detail.getWindow().getDecorView(), id) + "|";
        }
        assertEquals("河|拼音：hé|部首：氵|笔画：8|五笔：ISKG|水道的通称。|1.水道的通称：河流、河道。2.特指中国黄河：河套、河西走廊。3.指银河系：河外星系。|", shown);

        View favourite = detail.findViewById(R.id.btn_fav);
        favourite.performClick();
        // Each click flips both the stored mark and the button's selected state.
        assertTrue(DBManager.getInstance().isMarked(main, he(main)));
        assertTrue(favourite.isSelected());
        favourite.performClick();
        assertFalse(DBManager.getInstance().isMarked(main, he(main)));
        assertFalse(favourite.isSelected());
    }

    @Test
    public void favouritesTabListsOpensAndDeletesBookmarks() throws Exception {
        MainActivity main = startOnTab(3);
        View favourites = page(main, 3);
        View empty = favourites.findViewById(R.id.iv_empty);
        ListView list = (ListView) favourites.findViewById(R.id.list);
        // With no bookmarks, the empty image shows.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        DBManager.getInstance().addToBookMarks(main, he(main));
        // Leaving and returning to the tab makes the page load the bookmark that was added behind
        // its back.
        tapTab(main, 4);
        tapTab(main, 3);
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        shadowOf(list).performItemClick(0);
        assertEquals("河", ((Word) shadowOf(main).getNextStartedActivity().getSerializableExtra("word")).getWord());

        // The long-click listener is called directly with row 0's view and must raise the delete
        // confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, the empty image returns and no bookmark remains.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(DBManager.getInstance().getBookMarks(main).isEmpty());
    }

    @Test
    public void aWordIsBookmarkedOnceAndReadsBackWithoutStrokes() {
        MainActivity main = startOnTab(0);
        assertTrue(DBManager.getInstance().addToBookMarks(main, he(main)) > 0);
        // A second add of the same word returns -1, so only one bookmark is stored.
        assertEquals(-1, DBManager.getInstance().addToBookMarks(main, he(main)));
        List<Word> marks = DBManager.getInstance().getBookMarks(main);
        assertEquals(1, marks.size());
        assertEquals("ISKG", marks.get(0).getWubi());
        // The bookmark read-back keeps the wubi code but gives 0 strokes, although the entry shows
        // 8.
        assertEquals(0, marks.get(0).getBihua());
    }
}
