/*
 * Drives the home, pinyin and radical tabs of MainActivity and checks what they show against
 * entries read straight from DBManager. Each test starts on one tab with startOnTab, acts on views
 * in that tab's page, and waits with idleUntil before asserting on views that fill in later.
 * tapTag serves both index tests: it scrolls a row to the top, taps one tag, collects every word
 * WordListActivity then lists, and checks that tapping the first opens that word.
 */
package com.ixladex.app.chdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixladex.app.chdict.adapter.TestSectionedAdapter;
import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.fragment.DictFrag;
import com.ixladex.app.chdict.model.Word;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DictionaryTest extends AppHost {

    @Test
    public void wordOfTheDayShowsAnEntryRefreshesAndOpens() throws Exception {
        MainActivity main = startOnTab(0);
        View home = page(main, 0);
        TextView word = (TextView) home.findViewById(R.id.tv_day_word);
        idleUntil(() -> word.length() > 0);
        // The shown word must be one of the '#'-separated words in R.string.day_words.
        assertTrue(Arrays.asList(main.getString(R.string.day_words).split("#")).contains(word.getText().toString()));
        // The first entry DBManager returns for the word is the reference: pinyin must match
        // exactly, but the detail view may be only a prefix of the base meaning, since the shown
        // meaning is cut.
        Word entry = DBManager.getInstance().getListCTE(main, word.getText().toString()).get(0);
        assertEquals(entry.getPinyin(), text(home, R.id.tv_day_pinyin));
        assertTrue(entry.getBase().startsWith(text(home, R.id.tv_day_detail)));

        // Clearing first makes the following wait prove that the refresh wrote a word again, even
        // if it picked the same one.
        word.setText("");
        home.findViewById(R.id.refresh_word).performClick();
        idleUntil(() -> word.length() > 0);
        // The tap starts an activity whose "word" extra is a serialized Word naming the shown
        // text.
        word.performClick();
        assertEquals(word.getText().toString(), ((Word) shadowOf(main).getNextStartedActivity().getSerializableExtra("word")).getWord());
    }

    @Test
    public void dayWordMeaningIsCutTo60Characters() throws Exception {
        MainActivity main = startOnTab(0);
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives the fragment of
        // page 0.
        DictFrag home = (DictFrag) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Loading a fixed character makes the expected meaning known in advance instead of
        // depending on a random pick.
        home.new LoadDataTask().execute("和");
        idleUntil(() -> text(home.getView(), R.id.tv_day_word).equals("和"));
        String base = DBManager.getInstance().getListCTE(main, "和").get(0).getBase();
        // Guards the case under test: for a 61-character base, the view must hold only the first
        // 60.
        assertTrue(base.length() > 60);
        assertEquals(base.substring(0, 60), text(home.getView(), R.id.tv_day_detail));
    }

    @Test
    public void pinyinIndexListsTheSyllablesCharacters() throws Exception {
        MainActivity main = startOnTab(1);
        // Away and back: the page's view is made again.
        tapTab(main, 4);
        tapTab(main, 1);
        TestSectionedAdapter sections = (TestSectionedAdapter) ((ListView) page(main, 1).findViewById(R.id.pinnedListView)).getAdapter();
        // The last of the 26 sections, at index 25, must be named "Z".
        assertEquals(26, sections.getSectionCount());
        assertEquals("Z", sections.getSectionItem(25).getSectionName());

        // Row 1 holds the tag "ai"; every word it lists must carry that pinyin type.
        for (Word word : tapTag(main, 1, 1, "ai")) {
            assertEquals("ai", word.getPinyintype());
        }
    }

    @Test
    public void radicalIndexListsTheRadicalsCharacters() throws Exception {
        MainActivity main = startOnTab(2);
        tapTab(main, 5);
        tapTab(main, 2);
        TestSectionedAdapter sections = (TestSectionedAdapter) ((ListView) page(main, 2).findViewById(R.id.pinnedListView)).getAdapter();
        // One section per entry of R.array.arr_bushou.
        assertEquals(main.getResources().getStringArray(R.array.arr_bushou).length, sections.getSectionCount());
        assertEquals("笔画 3", sections.getSectionItem(2).getSectionName());

        // Row 5 holds the tags of the third section, after three headers and two rows.
        List<Word> words = tapTag(main, 2, 5, "氵");
        // The 氵 tag lists exactly four words in this database.
        assertEquals(4, words.size());
        for (Word word : words) {
            assertEquals("氵", word.getRadical());
        }
    }

    /** Taps the tag in the row of the index tab and returns the words listed, opening the first. */
    private static List<Word> tapTag(MainActivity main, int tab, int row, String tag) throws Exception {
        ListView index = (ListView) page(main, tab).findViewById(R.id.pinnedListView);
        // setSelection puts the row first among the visible children, which is why getChildAt(0)
        // reads it below; idling one second lets the list lay it out.
        index.setSelection(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup tags = (ViewGroup) index.getChildAt(0).findViewById(R.id.tag_group);
        // Clicks each child whose text equals the tag; if none matches, nothing is clicked.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(tag)) {
                tags.getChildAt(i).performClick();
            }
        }
        WordListActivity list = openStarted(main, WordListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.list_words);
        // The list fills in later, so wait for rows before copying each adapter item as a Word.
        idleUntil(() -> rows.getAdapter().getCount() > 0);
        List<Word> words = new ArrayList<Word>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            words.add((Word) rows.getAdapter().getItem(i));
        }
        // Tapping row 0 must start an activity whose "word" extra carries the same word as the
        // first item.
        shadowOf(rows).performItemClick(0);
        assertEquals(words.get(0).getWord(), ((Word) shadowOf(list).getNextStartedActivity().getSerializableExtra("word")).getWord());
        return words;
    }

    @Test
    public void pinyinMatchesWholeSyllablesOnly() {
        // "a" is a syllable with no entry, and the entries of "ai" and "an" do not match it.
        assertTrue(DBManager.getInstance().getWordList(startOnTab(0), "a").isEmpty());
    }
}
