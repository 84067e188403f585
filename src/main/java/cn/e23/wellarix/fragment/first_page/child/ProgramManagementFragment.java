/*
 * Edits which news channels are shown and in what order. initView sets up two four-column grids;
 * presenter events fill them, split by select, and from then on the two adapters' lists are the
 * only copy being edited. Every add, remove and finished drag changes those lists in place, posts
 * one IndexedValue on the shared bus, then calls saveChannels, which replaces the stored cache in
 * the background. The flags saving and saveAgain make sure writes never overlap and that at most
 * one follow-up write is queued.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.adapter.ProgramManageAdapter;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.databinding.FragmentProgramManagementBinding;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.IndexedValue;
import cn.e23.wellarix.model.CateBean;
import cn.e23.wellarix.model.CateListCache;
import cn.e23.wellarix.model.CateListData;
import cn.e23.wellarix.news.CategoryPresenter;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Channel management. The upper grid holds the chosen channels (select 1) in tab order: drag to
 * move, the delete mark removes one that is not fixed. The lower grid holds the others (select 0):
 * a tap adds one at the end. Each change is posted for the home tabs (IndexedValue 1 add, 2 remove,
 * 3 move with "pre" and "end" as positions among the chosen channels) and stored where
 * CategoryPresenter reads the user's order: pref "editChannel" and the CateBean rows, chosen ones
 * first.
 */
public class ProgramManagementFragment extends BaseFragment<FragmentProgramManagementBinding, CategoryPresenter> {
    /**
     * Channels with select 1, in tab order; the positions sent in move events are positions in
     * this list.
     */
    private ProgramManageAdapter selectedAdapter;
    /**
     * Channels with select 0, in the order they were added.
     */
    private ProgramManageAdapter unselectedAdapter;
    /**
     * True from the start of a cache write until its callback finishes, so a second write cannot
     * run at the same time.
     */
    private boolean saving;
    /**
     * Set by a change made during a write; the callback then writes once more with the lists as
     * they are by then, so several quick changes cost one extra write.
     */
    private boolean saveAgain;

    public static ProgramManagementFragment newInstance() {
        Bundle args = new Bundle();
        ProgramManagementFragment fragment = new ProgramManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentProgramManagementBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentProgramManagementBinding.inflate(inflater, container, false);
    }

    @Override
    protected CategoryPresenter createViewModel() {
        return new CategoryPresenter();
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        // Starts with no data; only onStateChanged fills it.
        selectedAdapter = new ProgramManageAdapter(null);
        selectedAdapter.setOnDeleteListener(new ProgramManageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                removeChannel(position);
            }
        });
        binding.fragmentProgramManagementSelected.setLayoutManager(new GridLayoutManager(activity, 4));
        binding.fragmentProgramManagementSelected.setAdapter(selectedAdapter);
        // Dragging is attached to the upper grid only; the lower grid reacts to taps alone.
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(binding.fragmentProgramManagementSelected);

        unselectedAdapter = new ProgramManageAdapter(null);
        unselectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                addChannel(position);
            }
        });
        binding.fragmentProgramManagementUnselected.setLayoutManager(new GridLayoutManager(activity, 4));
        binding.fragmentProgramManagementUnselected.setAdapter(unselectedAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStateChanged(ResponseEvent event) {
        // Code 4 is the list the home tabs were last built from (its cache); code 5, the server's
        // list, is used only when there is no cache, so it never undoes changes made here.
        if (event.getCode() == 4) {
            // Code 4 carries a plain list of CateBean, cast here without a check.
            showChannels((List<CateBean>) event.getData());
        } else if (event.getCode() == 5 && selectedAdapter.getData().isEmpty() && unselectedAdapter.getData().isEmpty()) {
            showChannels(((CateListData) event.getData()).getList());
        }
    }

    /**
     * Splits in one pass and keeps the incoming order within each group: [A select 1, B select 0,
     * C select 1] gives upper [A, C] and lower [B].
     */
    private void showChannels(List<CateBean> list) {
        List<CateBean> selected = new ArrayList<>();
        List<CateBean> unselected = new ArrayList<>();
        for (CateBean bean : list) {
            if (bean.getSelect() == 1) {
                selected.add(bean);
            } else {
                unselected.add(bean);
            }
        }
        // setNewData makes these lists the adapters' own, so the edits below through getData
        // change what the grids show.
        selectedAdapter.setNewData(selected);
        unselectedAdapter.setNewData(unselected);
    }

    private void addChannel(int position) {
        // Moves from the lower list to the end of the upper one, so the channel becomes the last
        // tab; the event carries the bean itself.
        CateBean bean = unselectedAdapter.getData().remove(position);
        unselectedAdapter.notifyDataSetChanged();
        // select changes before the write, so the stored row falls into the right group the next
        // time showChannels splits the list.
        bean.setSelect(1);
        selectedAdapter.getData().add(bean);
        selectedAdapter.notifyDataSetChanged();
        EventBusProvider.getEventBus(activity).post(new IndexedValue(1, bean));
        saveChannels();
    }

    private void removeChannel(int position) {
        // Mirror of addChannel: the channel moves to the end of the lower grid with select 0, and
        // the removed bean is posted.
        CateBean bean = selectedAdapter.getData().remove(position);
        selectedAdapter.notifyDataSetChanged();
        bean.setSelect(0);
        unselectedAdapter.getData().add(bean);
        unselectedAdapter.notifyDataSetChanged();
        EventBusProvider.getEventBus(activity).post(new IndexedValue(2, bean));
        saveChannels();
    }

    /**
     * A finished drag: the channel at pre now stands at end, the ones between shift by one.
     */
    private void moveChannel(int pre, int end) {
        // The list was already reordered step by step during the drag, so only the event and the
        // write remain; dragging the tab at 0 to 2 sends pre 0, end 2.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("pre", pre);
        map.put("end", end);
        EventBusProvider.getEventBus(activity).post(new IndexedValue(3, map));
        saveChannels();
    }

    /**
     * Rewrites the stored channels in the order shown, chosen ones first, the way the home page
     * caches them, once the service terms are accepted (CategoryPresenter reads them only then).
     * A change made while a write is under way is written after it.
     */
    private void saveChannels() {
        if (!CommonUtils.isServiceAccepted(activity)) {
            return;
        }
        // Set on every change once the terms are accepted, even one that only queues a write.
        PrefsUtils.putBoolean("editChannel", true);
        if (saving) {
            saveAgain = true;
            return;
        }
        saving = true;
        // Snapshot taken now, upper list first, so a change made during the write cannot alter
        // what this write stores; the follow-up run writes that change.
        final List<CateBean> all = new ArrayList<>(selectedAdapter.getData());
        all.addAll(unselectedAdapter.getData());
        // Every cache row is deleted first, in the background; the new rows are saved only in the
        // callback, after the delete has finished.
        DataSupport.deleteAllAsync(CateListCache.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int count) {
                CateListCache cache = new CateListCache();
                for (CateBean bean : all) {
                    // clearSavedState makes LitePal treat the bean as unsaved, so save inserts a
                    // new row rather than updating the one it was read from.
                    bean.clearSavedState();
                    bean.save();
                    // Added in list order, so the stored order is the on-screen order with chosen
                    // channels first.
                    cache.getList().add(bean);
                }
                cache.save();
                // Cleared before the re-run check so the call below starts a write instead of
                // being queued again.
                saving = false;
                if (saveAgain) {
                    saveAgain = false;
                    saveChannels();
                }
            }
        });
    }

    /**
     * Drags chosen channels within their grid; the list follows each step and the whole move is
     * reported once the row is let go.
     */
    private class DragCallback extends ItemTouchHelper.SimpleCallback {
        /**
         * Adapter position where the current drag started; -1 when no drag is under way.
         */
        private int dragFrom = -1;

        DragCallback() {
            // Drags in all four directions because the grid has columns; swipe directions 0, so
            // items can never be swiped away.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            // onMove runs once per cell crossed and only the first call records the start, so a
            // drag over several cells is still one move: 0 to 1 to 2 keeps dragFrom 0.
            if (dragFrom == -1) {
                dragFrom = from;
            }
            List<CateBean> data = selectedAdapter.getData();
            // Remove then insert at to keeps the other channels in order, shifting those between
            // by one.
            data.add(to, data.remove(from));
            // Animates just this step rather than redrawing the whole grid.
            selectedAdapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // The position at release is where the item ended up; -1 if it is no longer in the
            // adapter.
            int dragTo = viewHolder.getAdapterPosition();
            // A drop back on its start, or a drag that never moved, sends no event and writes
            // nothing.
            if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
                moveChannel(dragFrom, dragTo);
            }
            // Reset for the next drag, whether or not a move was reported.
            dragFrom = -1;
        }
    }

    @Override
    public String getTitle() {
        return "频道管理";
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
