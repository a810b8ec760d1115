/*
 * Each page keeps its own video list and paging counters. onCreateView builds a grid whose span
 * lookup widens ad rows and attaches an endless-scroll listener, then loads the first page only
 * when the list is empty. loadVideos asks for the popularstatus list of this oriType at
 * currentPage. Its callback overwrites currentPage, totalRecords and pageLimit from the answer,
 * appends the parsed items and refreshes the adapter. The scroll listener fetches another page
 * only while totalRecords exceeds pageLimit times currentPage, so these counters decide when
 * paging stops.
 */
package app.video.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsaria.vflaysnackvideostatus.R;

import java.util.ArrayList;

import app.status.adapter.StatusListAdapter;
import app.video.data.ApiClient;
import app.video.data.ReportApi;
import app.video.model.VideoItem;
import app.video.utils.EndlessScrollListener;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A main-screen page: the videos of one orientation (tab id "1" portrait, "2" landscape), in two
 * columns for portrait and one for landscape, with ad rows across the whole width. More pages load
 * as the list scrolls.
 */
public class TabFragment extends Fragment {

    public String oriType = "";
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public StatusListAdapter adapter;
    /**
     * pageLimit and totalRecords start at 0, so until the first answer arrives the check 0 > 0
     * fails and no second page is asked for.
     */
    public int currentPage = 1, pageLimit = 0, totalRecords = 0;

    /**
     * The orientation travels in the arguments bundle, so it is still there when the system
     * recreates the fragment.
     */
    public static TabFragment newInstance(String oriType) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString("ori_type", oriType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        oriType = getArguments().getString("ori_type", "");
        // Only "1" gives two columns; any other value, including a missing argument, gives one.
        final int columns = oriType.equals("1") ? 2 : 1;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
        adapter = new StatusListAdapter(getActivity(), videos, oriType);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An ad row spans every column, so in the two-column grid it fills the width while
                // each video takes one cell.
                return adapter.getItemViewType(position) == adapter.adType ? columns : 1;
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.tab_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Worked case: with limit 10, page 2 and 35 records, 35 > 20, so page 3 is
                // fetched; at page 4, 35 > 40 fails and loading stops. The listener's own page
                // argument is not used.
                if (totalRecords > pageLimit * currentPage) {
                    currentPage++;
                    loadVideos();
                }
            }

            @Override
            public void onScrolled(int dy) {
            }
        });
        // When the view is recreated but the fragment kept its list, this skips a reload that
        // would append the first page a second time.
        if (videos.isEmpty()) {
            loadVideos();
        }
        return view;
    }

    public void loadVideos() {
        ApiClient.getClient().create(ReportApi.class).getStatusList("popularstatus", oriType, "" + currentPage)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // On an HTTP error status Retrofit gives a null body, so this line
                            // throws and the catch leaves the list as it was.
                            JSONObject answer = new JSONObject(response.body().string());
                            // The counters are taken from the answer before success is checked, so
                            // they update even when no data is added.
                            currentPage = Integer.parseInt(answer.getString("page"));
                            totalRecords = Integer.parseInt(answer.getString("total_rec"));
                            pageLimit = Integer.parseInt(answer.getString("limit"));
                            if (answer.getInt("success") == 1) {
                                JSONArray data = answer.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    // Items are only ever appended, so the list grows page by page
                                    // in server order.
                                    videos.add(parse(data.getJSONObject(i)));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.println("error" + t);
                    }
                });
    }

    /** A video from the server's list answer; a missing key stays "". */
    public static VideoItem parse(JSONObject object) {
        // Several server keys differ from the field names: imgurl fills imageUrl, view fills
        // views, share fills shares, user_imgurl fills userImage.
        VideoItem video = new VideoItem();
        video.id = object.optString("id");
        video.name = object.optString("name");
        video.imageUrl = object.optString("imgurl");
        video.videoUrl = object.optString("videourl");
        video.tag = object.optString("tag");
        video.downloads = object.optString("downloads");
        video.views = object.optString("view");
        video.shares = object.optString("share");
        video.status = object.optString("status");
        video.dateTime = object.optString("datetime");
        video.userId = object.optString("user_id");
        video.userName = object.optString("user_name");
        video.userImage = object.optString("user_imgurl");
        return video;
    }
}
