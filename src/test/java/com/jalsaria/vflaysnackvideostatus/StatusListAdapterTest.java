/*
 * Checks how StatusListAdapter mixes ad rows into the video list and what its rows open. adapter
 * builds a list from the seeded videos, cycling through ids 1 to 10, and passes "1" as the third
 * argument, which comes back as the ori_type extra. The first test walks every position and splits
 * ad rows from data rows through getItemViewType and toDataIndex. The second lays rows out in a
 * real RecyclerView and clicks them.
 */
package com.jalsaria.vflaysnackvideostatus;

import static com.jalsaria.vflaysnackvideostatus.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.StatusListAdapter;
import app.video.model.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videostatus.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusListAdapterTest {
  private StubServer server;

  @Before
  public void setUp() {
    server = VideoFixtures.setUp();
  }

  private StatusListAdapter adapter(Activity host, int count) {
    ArrayList<VideoItem> items = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      // Index i gets id i % 10 + 1, so 19 items run through ids 1 to 10 and then 1 to 9.
      items.add(VideoFixtures.video(server, String.valueOf(i % 10 + 1)));
    }
    return new StatusListAdapter(host, items, "1");
  }

  @Test
  public void adRowsSitAtSixThirteenTwentyAndOtherRowsMapToTheItemsInOrder() {
    Activity host = Robolectric.setupActivity(Activity.class);
    StatusListAdapter a = adapter(host, 19);
    // An ad row follows every six data rows, but only when another data row comes after it. With
    // 19 items the ads sit at 6, 13 and 20 and item 18 at 21, giving 22 rows.
    assertEquals(22, a.getItemCount());
    List<Integer> ads = new ArrayList<>();
    List<Integer> data = new ArrayList<>();
    for (int p = 0; p < a.getItemCount(); p++) {
      if (a.getItemViewType(p) == a.adType) {
        ads.add(p);
      } else {
        data.add(a.toDataIndex(p));
      }
    }
    assertEquals(List.of(6, 13, 20), ads);
    // With the ad rows skipped, positions map to data indices 0 to 18 in order, with none skipped
    // or repeated.
    assertEquals(IntStream.range(0, 19).boxed().collect(Collectors.toList()), data);
    assertEquals(0, adapter(host, 0).getItemCount());
    // Six items end exactly where an ad would go, so there is no ad row. A seventh item brings
    // both the ad at 6 and itself at 7, giving 8. With 13 items the ads sit at 6 and 13, giving 15
    // rows.
    assertEquals(6, adapter(host, 6).getItemCount());
    assertEquals(8, adapter(host, 7).getItemCount());
    assertEquals(15, adapter(host, 13).getItemCount());
  }

  @Test
  public void tappingARowOpensItsVideoAndTheAvatarItsUploader() {
    Activity host = Robolectric.setupActivity(Activity.class);
    RecyclerView list = new RecyclerView(host);
    list.setLayoutManager(new LinearLayoutManager(host));
    list.setAdapter(adapter(host, 8));
    // The list must be in the content view to be laid out.
    host.setContentView(list);
    list.scrollToPosition(7);
    // Idling the main looper runs the pending layout, so a view holder exists at position 7.
    shadowOf(Looper.getMainLooper()).idle();
    // Position 7 follows the ad at 6, so it is data index 6, whose id is 6 % 10 + 1 = 7.
    View row = list.findViewHolderForAdapterPosition(7).itemView;
    assertEquals("Rainbow Over Hills", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

    row.performClick();
    Intent video = nextStarted(host);
    assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
    assertEquals("7", ((VideoItem) video.getSerializableExtra("data")).id);
    // The position extra is the data index, not the adapter position.
    assertEquals(6, video.getIntExtra("position", -1));
    assertEquals("1", video.getStringExtra("ori_type"));

    // The avatar opens the uploader's profile with user_type "1" plus that user's id, image, name
    // and ori_type.
    row.findViewById(R.id.img_user_iamge).performClick();
    Intent profile = nextStarted(host);
    assertEquals(VFlayProfileActivity.class.getName(), profile.getComponent().getClassName());
    assertEquals(List.of("1", "1", server.baseUrl() + "media/user1.png", "Asha Verma", "1"),
        List.of(profile.getStringExtra("user_type"), profile.getStringExtra("user_id"), profile.getStringExtra("image"),
            profile.getStringExtra("name"), profile.getStringExtra("ori_type")));
  }
}
