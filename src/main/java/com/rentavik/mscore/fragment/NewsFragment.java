/*
 * Shows a paged news list in a RecyclerView with pull-to-refresh and load-more. onCreateView
 * builds the list and adapter, then queues a request for page 1 through VolleySingleton, with this
 * fragment as the result listener. onSuccess routes each reply by its request code: newsResult
 * replaces the list and newsMore appends to it. The shared listVO is the list the adapter was
 * built on, and newsModel keeps the last page read so load-more knows which page comes next.
 * Errors only close the loading dialog and stop the refresh spinners.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.NewsAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.NewsModel;
import com.rentavik.mscore.model.NewsVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements VolleyResultListener {

    /**
     * Request codes passed to the queue and handed back in onSuccess and onError, telling a
     * first-page reply from a load-more reply.
     */
    private static final int NEWS = 1;
    private static final int NEWS_MORE = 2;

    @Bind(R.id.rvNews)
    RecyclerView rvNews;

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    Activity activity;
    NewsAdapter newsAdapter;
    ProgressDialog progress;
    /**
     * Backs the adapter; both reply handlers edit this same list in place before notifying the
     * adapter.
     */
    List<NewsVO> listVO;
    /**
     * Paging state from the most recent page parsed; null until a reply has been read.
     */
    NewsModel newsModel;

    private RecyclerView.LayoutManager rvLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_list, container, false);
        activity = getActivity();
        activity.setTitle("NEWS");
        ButterKnife.bind(this, view);

        // The dialog shows at once and is closed by whichever handler gets the first reply,
        // including after a parse failure.
        progress = Popup.showProgress(getResources().getString(R.string.text_loading), activity);
        progress.setCancelable(true);

        rvNews.setHasFixedSize(true);
        listVO = new ArrayList<>();
        newsAdapter = new NewsAdapter(activity, listVO);
        rvNews.setAdapter(newsAdapter);
        rvLayoutManager = new LinearLayoutManager(activity);
        rvNews.setLayoutManager(rvLayoutManager);

        getNews();

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            // Pull-to-refresh doesn't refetch here; it asks MainActivity to open the news page
            // again.
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                ((MainActivity) activity).changePage(App.PAGE_NEWS);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Example: at page 2 of totalpage 5 this requests page 3; at page 5 of 5, or
                // before any page was read, the spinner is just stopped.
                if (newsModel != null && newsModel.getPage() < newsModel.getTotalpage())
                    getLoadMore(newsModel.getPage() + 1);
                else {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
        // Ends the refresh state right away, since the first load is tracked by the progress
        // dialog instead.
        materialRefreshLayout.finishRefresh();
        return view;
    }

    /**
     * Queued under NEWS_MORE, so the reply goes to newsMore.
     */
    private void getLoadMore(int page) {
        String url = UrlComposer.composeNews(page);
        VolleySingleton.getInstance(activity)
                .addRequestQue(NEWS_MORE, url, activity, NewsFragment.class, this);
    }

    /**
     * Always asks for page 1 under NEWS, so the reply goes to newsResult.
     */
    private void getNews() {
        String url = UrlComposer.composeNews(1);
        VolleySingleton.getInstance(activity)
                .addRequestQue(NEWS, url, activity, NewsFragment.class, this);
    }

    private void newsMore(String newsJson) {
        try {
            Gson gson = new Gson();
            // Only a page that could be read and carries a news list replaces the model, whose page
            // number sets where the next load-more starts.
            NewsModel more = gson.fromJson(newsJson, NewsModel.class);

            if (more.getListnews() != null) {
                newsModel = more;
                listVO.addAll(newsModel.getListnews());
                if (listVO.size() > 0) {
                    newsAdapter.setData(listVO);
                    refreshAdapter();
                }
            }
        } catch (Exception e) {
            // The finally block still runs after this return.
            return;
        } finally {
            if (progress.isShowing())
                progress.dismiss();

            // The load-more spinner stops after a success and after a parse exception alike.
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }

    /**
     * Replaces the list with the page's items. The model is stored before the null check, so a
     * reply without a list still sets the paging state. Dismissal sits in finally, so it runs
     * after a parse exception too.
     */
    private void newsResult(String newsJson) {
        try {
            Gson gson = new Gson();
            newsModel = gson.fromJson(newsJson, NewsModel.class);

            if (newsModel.getListnews() != null) {
                listVO.clear();
                listVO.addAll(newsModel.getListnews());
                if (listVO.size() > 0) {
                    newsAdapter.setData(listVO);
                    refreshAdapter();
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    private void refreshAdapter() {
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the dialog and ends both the refresh and the load-more spinners, whichever request
     * failed; the result is always false.
     */
    @Override
    public boolean onError(int what, String error) {
        try {
            if (progress.isShowing())
                progress.dismiss();
        } catch (Exception e) {
            return false;
        } finally {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
        return false;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onSuccess(int what, String data) {
        // Replies with any other request code are ignored.
        switch (what) {
            case NEWS:
                newsResult(data);
                break;
            case NEWS_MORE:
                newsMore(data);
                break;
        }
    }

}
