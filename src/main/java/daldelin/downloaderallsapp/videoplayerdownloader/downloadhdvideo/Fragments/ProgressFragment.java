/*
 * Shows the live list of downloads and sends the user's cancel, pause and resume taps back to
 * MainActivity. onCreateView binds the views, creates the local list and registers a local
 * broadcast receiver for "intent.filter.data". onDestroyView unregisters that receiver and drops
 * the adapter, so broadcasts are handled only while a view exists. Each broadcast carries the
 * whole download list under "model". A "PROGRESS" broadcast builds the adapter the first time and
 * afterwards hands it the new list, while any other type clears and replaces what is shown. The
 * host activity must be a MainActivity, because the click handlers cast to it.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.ProgressAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.ProgressClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.MainActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.ProgressFragmentModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProgressFragment extends Fragment implements ProgressClickInterface {
    @BindView(R.id.imageViewProgressSelectAll)
    ImageView imageViewSelectAll;
    @BindView(R.id.recyclerViewProgress)
    RecyclerView recyclerView;

    /**
     * Filled only from a broadcast's single-item extras when a new adapter is built; the adapter
     * itself is given the broadcast's own list, not this one.
     */
    ArrayList<ProgressFragmentModel> progressFragmentModels;

    ProgressAdapter adapter;

    Unbinder unbinder;
    /**
     * Set after registering and cleared after unregistering, so a repeated onCreateView without an
     * onDestroyView in between does not add the receiver twice.
     */
    private boolean receiverRegistered = false;

    public ProgressFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before the receiver is registered, so onReceive never meets a null list.
        progressFragmentModels = new ArrayList<>();
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, new IntentFilter("intent.filter.data"));
            receiverRegistered = true;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // unbind has already nulled recyclerView; unregistering here stops broadcasts aimed at a
        // view that no longer exists.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
        receiverRegistered = false;
        // The next PROGRESS broadcast makes a new adapter for the new view's list.
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            int progress = intent.getExtras().getInt("progress");
            int id = intent.getExtras().getInt("id");
            String url = intent.getExtras().getString("url");
            int size = intent.getExtras().getInt("size");
            String title = intent.getExtras().getString("title");
            String type = intent.getExtras().getString("type");
            // The full download list sent with each broadcast; the adapter shows this list, so
            // entries are not accumulated in the fragment.
            ArrayList<ProgressFragmentModel> models = (ArrayList<ProgressFragmentModel>) intent.getExtras().getSerializable("model");

            ProgressFragmentModel model = new ProgressFragmentModel();
            model.setId(id);
            model.setUrl(url);
            model.setSize(size);
            model.setTitle(title);
            model.setProgress(progress);


            // Any type other than "PROGRESS" resets the display: the local list is emptied, and an
            // existing adapter gets the broadcast list, or an empty one when "model" is absent.
            // With no adapter yet, nothing is shown until the next PROGRESS broadcast.
            if (!type.equals("PROGRESS")) {

                progressFragmentModels.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (models == null) {
                    if (adapter != null)
                        adapter.setData(new ArrayList<ProgressFragmentModel>());
                } else {

                    if (adapter != null)
                        adapter.setData(models);
                }

            } else {

                // The first PROGRESS broadcast after the view is created builds the adapter. If
                // the bindings are already cleared, recyclerView is null and the adapter is kept
                // but not attached.
                if (adapter == null) {

                    progressFragmentModels.add(model);

                    adapter = new ProgressAdapter(models, ProgressFragment.this, getActivity());
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    if (recyclerView != null) {

                        recyclerView.setLayoutManager(manager);

                        recyclerView.setAdapter(adapter);
                    }
                } else {

                    adapter.setData(models);
                }
            }
        }

    };


    /**
     * Each handler passes only the row position, plus the model for resume, to MainActivity; the
     * getActivity check skips taps that arrive after the fragment is detached.
     */
    @Override
    public void clickCancel(ProgressFragmentModel model, int pos) {
        if (getActivity() != null)
            ((MainActivity) getContext()).cancelDownload(pos);
    }

    @Override
    public void clickResume(ProgressFragmentModel model, int pos) {

        if (getActivity() != null)
            ((MainActivity) getContext()).resumeDownload(pos, model);

    }

    @Override
    public void clickPause(ProgressFragmentModel model, int pos) {
        if (getActivity() != null)
            ((MainActivity) getContext()).pauseDownload(pos);
    }
}
