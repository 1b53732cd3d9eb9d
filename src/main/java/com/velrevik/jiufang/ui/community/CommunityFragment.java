/*
 * Shows the community feed as a paged list with pull-to-refresh and load-more. The first load
 * parses assets/data.json on a single worker thread into allData, numbers the posts by index, and
 * then pages through that in-memory list ten at a time. Later refreshes reuse the parsed list.
 * Each page update is posted to the list view with a half-second delay and runs on the main
 * thread, where pager tracks the next page to append.
 */
package com.velrevik.jiufang.ui.community;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.BaseFragment;
import com.velrevik.jiufang.pojo.CommunityPost;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CommunityFragment extends BaseFragment {

    private static final int PAGER_SIZE = 10;

    /**
     * Set once allData has been parsed. It is volatile because the worker thread writes it and the
     * main thread reads it.
     */
    private volatile boolean isLoad = false;
    private ExecutorService executor;
    private List<CommunityPost> allData;
    private XRecyclerView recyclerView;
    private CommunityAdapter adapter;
    private int pager;
    private View ivSend;

    public CommunityFragment() {
        pager = 0;
    }

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        ivSend = root.findViewById(R.id.ivSend);
        recyclerView = root.findViewById(R.id.recyclerView);
        adapter = new CommunityAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadPagerData(false);
            }
        });
        // One thread runs the load tasks in order, so a second queued load finds isLoad set and
        // only repages.
        executor = Executors.newFixedThreadPool(1);
        // Posted so the first load starts only after the list view is attached and laid out. By
        // then the view, and its worker with it, may have gone.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!executor.isShutdown()) {
                    loadData();
                }
            }
        });
    }

    @Override
    protected void init(View root) {
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WritePostActivity.actionStart(requireContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Likes may have changed on the detail screen; rebind the rows from ThumbUpManager.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView makes a new worker for each view; this one is done with its view.
        executor.shutdown();
    }

    /**
     * Sizes the buffer from available(), fills it with a single read call and decodes it with the
     * platform default charset. Returns null on IOException.
     */
    public String inputStreamToString(InputStream in) {
        try {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer, 0, buffer.length);
            return new String(buffer);
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * If the data is already parsed, only the first page is shown again. The check repeats inside
     * the task because another load may have finished while this one waited in the queue.
     */
    private void loadData() {
        if (isLoad) {
            loadPagerData(true);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isLoad) {
                        loadPagerData(true);
                        return;
                    }
                    InputStream inputStream = getResources().getAssets().open("data.json");
                    String json = inputStreamToString(inputStream);
                    inputStream.close();
                    Gson gson = new Gson();
                    allData = gson.fromJson(json, new TypeToken<List<CommunityPost>>() {
                    }.getType());
                    isLoad = true;
                    for (int i = 0; i < allData.size(); i++) {
                        // Ids are the list indexes as strings ("0", "1" and so on), which are the
                        // same keys ThumbUpManager seeds with starting counts.
                        allData.get(i).id = "" + i;
                    }
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadPagerData(true);
                        }
                    });
                } catch (Exception e) {
                    // A failure is only logged. isLoad stays false, so the next refresh parses the
                    // file again.
                    Log.e("Neil", e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Returns the slice for a zero-based page. With 25 posts, page 2 is indexes 20 to 24. Page 3
     * starts at 30, past the end, so subList throws and an empty list comes back; the same happens
     * while allData is still null.
     */
    private List<CommunityPost> pagerData(int pager) {
        int from = pager * PAGER_SIZE;
        int to = from + PAGER_SIZE;
        try {
            return allData.subList(from, Math.min(to, allData.size()));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Always runs on the main thread after 500 ms, whichever thread calls it. A refresh shows page
     * 0 and leaves pager at 1. A load-more appends page pager and advances it, and an empty page
     * marks the list as having no more.
     */
    private void loadPagerData(final boolean isRefresh) {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<CommunityPost> data = pagerData(isRefresh ? 0 : pager);
                if (isRefresh) {
                    pager = 0;
                    adapter.setData(data);
                    recyclerView.refreshComplete();
                } else {
                    adapter.addData(data);
                    if (data.isEmpty()) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }
                pager++;
            }
        }, 500);
    }

}
