/*
 * Drives EndlessScrollListener with a real RecyclerView of fixed-height rows inside a Robolectric
 * activity. The adapter's count starts at 20 and is raised to 40, as if a page had loaded. The
 * test checks that onLoadMore is asked once for the next page near the end and not again while the
 * list keeps its size. After the list grows, it must ask for the following page number.
 */
package app.video.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsaria.vflaysnackvideostatus.VFlayCategoryListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
  /**
   * The adapter reads this field on every count, so changing it, then notifying, resizes the list.
   */
  private int count = 20;

  private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      View row = new View(parent.getContext());
      // Each row is 100 pixels tall, so 5000 pixels of scrolling is 50 rows, past the end of 20 or
      // 40 rows.
      row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
      return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getItemCount() {
      return count;
    }
  };

  @Test
  public void asksForNextPageNearTheEndOnceUntilTheListGrows() {
    VFlayCategoryListActivity activity = Robolectric.setupActivity(VFlayCategoryListActivity.class);
    RecyclerView list = new RecyclerView(activity);
    LinearLayoutManager manager = new LinearLayoutManager(activity);
    list.setLayoutManager(manager);
    list.setAdapter(adapter);
    List<Integer> pages = new ArrayList<>();
    list.addOnScrollListener(new EndlessScrollListener(manager) {
      @Override
      public void onLoadMore(int page) {
        pages.add(page);
      }

      @Override
      public void onScrolled(int dy) {}
    });
    activity.setContentView(list);
    // Idling the main looper lets the first layout run before any scrolling.
    shadowOf(Looper.getMainLooper()).idle();
    list.scrollBy(0, 100);
    // One row down from the top is not near the end, so no page is asked for.
    assertEquals(List.of(), pages);

    list.scrollBy(0, 5000);
    assertEquals(List.of(2), pages);
    // Scrolling back and forth at the end with no new rows must not ask for page 2 again.
    list.scrollBy(0, -300);
    list.scrollBy(0, 300);
    assertEquals(List.of(2), pages);

    count = 40;
    // The inserted range tells the layout manager that 40 items now exist; a small scroll alone
    // stays clear of the new end.
    adapter.notifyItemRangeInserted(20, 20);
    list.scrollBy(0, 100);
    assertEquals(List.of(2), pages);
    list.scrollBy(0, 5000);
    assertEquals(List.of(2, 3), pages);
  }
}
