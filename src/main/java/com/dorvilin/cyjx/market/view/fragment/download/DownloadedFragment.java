/*
 * Shows completed downloads taken from APPDownloadService and supports selecting and deleting them
 * in batch. setupViews, called by the subclass after it binds the views, builds the loading helper
 * and adapter and fills the list through reloadDownloads. After that, addDownload and
 * removeDownload change single entries. After each change, the loading helper switches to its
 * empty view when downloads has no entries and to its content view otherwise.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.DownCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends Fragment implements AdapterView.OnItemLongClickListener, VisibilityAware, BatchEditable {

    ListView                 listView;
    
    RelativeLayout           loadingLayout;
    
    FrameLayout              frameLayout;
    
    private LoadingHelper    loadingHelper;
    
    DownloadedAdapter             adapter;
 
    /**
     * Created with the instance and never reassigned. The adapter keeps this same list, so updates
     * clear and refill it in place.
     */
    List<DownloadTask>       downloads = new ArrayList<DownloadTask>();

    final void setupViews() {
    	
        // loadingHelper is null until this line runs, which is why the list methods check it
        // before switching views.
        loadingHelper = new LoadingHelper(getActivity(), loadingLayout, frameLayout, new DownloadedReloadListener(this));
    	
        adapter = new DownloadedAdapter(getActivity(), downloads, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DownloadedItemClickListener(this));
        listView.setOnItemLongClickListener(this);
        reloadDownloads();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
   
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// Without braces, the if guards only reloadDownloads, and onShown runs whenever the
			// page becomes visible. The reload is skipped before setupViews, which reloads on its
			// own.
			if(adapter!=null)
			reloadDownloads();
			onShown();
		}else{
			onHidden();
		}
	}

    @Override
    public final void onShown() {
        if (getActivity() != null) {
            PageStatistics.onPageStart(getActivity().getResources().getString(R.string.dl_nav_title_local));
        }
    }

    @Override
    public final void onHidden() {
        if (getActivity() != null) {
            PageStatistics.onPageEnd(getActivity().getResources().getString(R.string.dl_nav_title_local));
        }
    }

    public final void reloadDownloads() {
        downloads.clear();
        // Refills from the service's completed tasks. For example, 0 tasks leads to showEmpty and
        // 3 tasks to showContent.
        downloads.addAll(APPDownloadService.getCompletedTasks());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        
        if(loadingHelper!=null){
        	if(downloads.size() == 0){
        		loadingHelper.showEmpty();
        	}else{
        		loadingHelper.showContent();
        	}
        }
    }
    
    

    public final void addDownload(final String uuid) {
        // When the uuid is not among the completed tasks, falls back to any task with that uuid.
        // Nothing is added if neither lookup finds it, and an entry already in the list is
        // appended again, since there is no duplicate check.
        DownloadTask download = APPDownloadService.getCompletedTask(uuid);
        if (download == null) {
            download = APPDownloadService.getTask(uuid);
        }
        if (downloads != null && download != null) {
            downloads.add(download);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if(loadingHelper!=null){
        	if(downloads.size() == 0){
        		loadingHelper.showEmpty();
        	}else{
        		loadingHelper.showContent();
        	}
        }
    }


    public final void removeDownload(final String uuid) {

        // Removes only the first entry whose uuid matches. If none matches, neither the adapter
        // nor the loading views change. uuid must not be null while downloads has entries.
        for (int i = 0; i < downloads.size(); i++) {
            if (uuid.equals(downloads.get(i).getUuid())) {
                downloads.remove(i);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if(loadingHelper!=null){
                	if(downloads.size() == 0){
                		loadingHelper.showEmpty();
                	}else{
                		loadingHelper.showContent();
                	}
                }
                break;
            }
        }
    }

    @Override
    public final void selectAll() {
        if (adapter != null) {
        	// The size is read once before the loop, e.g. 4 entries select indexes 0 to 3.
        	final int s = downloads.size();
            for (int i = 0; i < s; i++) {
                adapter.select(i);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void deselectAll() {
        if (adapter != null) {
        	final int s = downloads.size();
            for (int i = 0; i < s; i++) {
                adapter.deselect(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void startSelected() {
        // Not implemented
    }

    @Override
    public final void pauseSelected() {
        // Not implemented
    }

    @Override
    public final void deleteSelected() {
        if (adapter != null) {
            adapter.deleteSelected();
        }
    }

    @Override
    public final void toggleEditMode() {
        if (adapter != null) {
            if (!adapter.isEditMode()) {
                adapter.setEditMode(true);
            } else {
                adapter.setEditMode(false);
            }
            // Switching either way clears the selection of every row, so the new mode starts with
            // nothing selected.
            deselectAll();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode, a long press toggles the activity's bottom panel. It then clicks
        // delete_cb in a row view that getView builds for that position. Any exception is caught
        // and printed.
        if (adapter != null && !adapter.isEditMode()) {
            try {
                ((DownCenterActivity) getActivity()).toggleBottomPanel();
                ((CheckBox) adapter.getView(position, null, null).findViewById(R.id.delete_cb)).performClick();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

}
