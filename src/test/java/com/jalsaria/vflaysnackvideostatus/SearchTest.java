/*
 * Checks the search screen against the stub server. The query comes in as the searchtext extra,
 * the loader shows while page one loads, results fill a two-column grid, and scrolling to the end
 * pulls page two. titles is shared with MainScreenTest and reads the text of the rows currently
 * laid out.
 */
package com.jalsaria.vflaysnackvideostatus;

import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.model.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

  @Test
  public void searchShowsLoaderThenFirstPageInTwoColumnsAndPageTwoAtTheEnd() {
    AppTestSupport.server();
    ActivityController<VFlaySearchViewActivity> screen = Robolectric.buildActivity(VFlaySearchViewActivity.class,
        new Intent().putExtra("searchtext", "rain"));
    // Only create has run, so the request is still pending and the loader is visible.
    VFlaySearchViewActivity search = screen.create().get();
    View loader = search.findViewById(R.id.rel_screen_loder);
    assertEquals(View.VISIBLE, loader.getVisibility());

    waitFor("first page", () -> search.videoList.size() == 4);
    List<String> names = new ArrayList<>();
    for (VideoItem v : search.videoList) {
      names.add(v.name);
    }
    assertEquals(List.of("Cozy Rain Window", "Rainbow Over Hills", "Monsoon Love Song", "Rain Dance Party"), names);
    assertEquals(View.GONE, loader.getVisibility());
    RecyclerView list = search.findViewById(R.id.search_recycler_view);
    // Each result takes one of two columns.
    assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

    // Rows are laid out only once the activity is started and visible, so scrolling needs these
    // steps first.
    screen.start().resume().visible();
    // Scrolling to the last of the four loaded rows asks for page two, which adds one more match.
    list.scrollToPosition(3);
    waitFor("page two", () -> search.currentPage == 2 && search.videoList.size() == 5);
    list.scrollToPosition(4);
    waitFor("the last match shown", () -> titles(list).contains("Rainy Morning Walk"));
    assertEquals(List.of("Cozy Rain Window", "Rainbow Over Hills", "Monsoon Love Song", "Rain Dance Party",
        "Rainy Morning Walk"), search.videoList.stream().map(v -> v.name).collect(Collectors.toList()));
  }

  /**
   * Reads only the attached child rows, in on-screen order, not the whole adapter, so the result
   * depends on what has been laid out.
   */
  static List<String> titles(RecyclerView list) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
    }
    return out;
  }
}
