/*
 * Shows a dialog listing the sort options of one advanced list control, lets the user reorder and
 * check them, and writes the result back to that control. onCreateView finds the control from the
 * "advancedListId" argument and builds the option list either from the control's saved client
 * options or from the sortable fields of its data source, then hands it to a SortItemArrayAdapter.
 * onResume wires drag-and-drop listeners when the list view is a DragNDropListView, so drops
 * reorder the adapter's list. The sort button stores the adapter's list on the control, or null
 * when nothing is checked, calls the optional Refreshable and closes the dialog.
 */
package com.solrafen.snappii.ui.fragments;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.interfaces.Refreshable;
import com.solrafen.snappii.ui.adapters.SortItemArrayAdapter;
import com.solrafen.snappii.ui.view.draganddrop.DragListener;
import com.solrafen.snappii.ui.view.draganddrop.DragNDropListView;
import com.solrafen.snappii.ui.view.draganddrop.DropListener;
import com.solrafen.snappii.ui.view.draganddrop.RemoveListener;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SortFragment extends DialogFragment {

    private ListView listView;
    private AdvancedControl advancedControl;
    private Refreshable refreshable;
    /**
     * Options last saved on the control; null means none are saved, and after the sort button it
     * becomes null again when no option was checked.
     */
    private List clientSortOptionList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config config = SnappiiApplication.getConfig();
        // Without config the method returns null before inflating anything, so the dialog gets no
        // content view.
        if (config == null) {
            Timber.d("Config is null");
            return null;
        }
        View view = inflater.inflate(R.layout.sort_layout, container, false);
        // Window features must be requested before content is set on the window, and the dialog
        // sets its content only after onCreateView returns, so this call works here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        listView = view.findViewById(R.id.list);

        // The arguments must hold "advancedListId", and the cast assumes that id names an
        // AdvancedControl whose data source id resolves in the config.
        String advancedControlId = getArguments().getString("advancedListId");
        advancedControl = (AdvancedControl) config.getControlById(advancedControlId);
        DataSource dataSource = config.getDataSourceById(advancedControl.getDataSourceId());
        clientSortOptionList = advancedControl.getClientSortOptions();

        List<SortOption> sortOptionList = new ArrayList<>();
        // With nothing saved, the code offers one SortOption per field whose isSortable() is true,
        // carrying only the field id, in the map's iteration order.
        if(clientSortOptionList == null) {
            Map<String, DataField> data = dataSource.getFields();

            for (Map.Entry<String, DataField> field: data.entrySet()) {
                DataField f = field.getValue();
                if(f.isSortable()) {
                    SortOption so = new SortOption();
                    so.setFieldId(f.getId());
                    sortOptionList.add(so);
                }
            }
        } else {
            // Each saved option goes through SortOption's copy constructor, so the adapter works
            // on new objects rather than on the ones the control holds.
            for (SortOption cso: (List<SortOption>)clientSortOptionList) {
                sortOptionList.add(new SortOption(cso));
            }
        }

        SortItemArrayAdapter adapter = new SortItemArrayAdapter(getActivity(), dataSource, sortOptionList,  advancedControl);
        listView.setAdapter(adapter);

        SystemButton sortButton = view.findViewById(R.id.sort_button);

        sortButton.setText(Utils.getLocalString("sortButton"));
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clientSortOptionList == null) {
                    clientSortOptionList = new ArrayList<SortOption>();
                }
                clientSortOptionList.clear();
                // The list is taken from the adapter at press time, so it carries the order and
                // check marks left by drag and drop.
                clientSortOptionList = ((SortItemArrayAdapter)listView.getAdapter()).getSortOptionList();
                // Counts checked options; for example, three options with none checked give 0, so
                // the control stores null and the next opening lists sortable fields afresh.
                int checkedCount = 0;
                Iterator<SortOption> it = clientSortOptionList.iterator();
                while(it.hasNext()) {
                    SortOption o = it.next();
                    if(o.isChecked()) {
                        checkedCount++;
                    }
                }
                if(checkedCount == 0) {
                    clientSortOptionList = null;
                }

                // The control is updated before refresh so the caller re-reads the list with the
                // new sort settings.
                advancedControl.setClientSortOptions(clientSortOptionList);
                if (refreshable != null) {
                    refreshable.refresh();
                }
                dismiss();
            }
        });

        ViewUtils.setBackgroundDrawable(view, new ColorDrawable(SnappiiApplication.getAppTheme().getBackgroundColor()));
        return view;
    }

    /**
     * Forwards the from and to positions of a drop to the adapter's onDrop and redraws the visible
     * rows; any other adapter type ignores the drop.
     */
    private DropListener mDropListener = new DropListener() {

        @Override
        public void onDrop(int from, int to) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof SortItemArrayAdapter) {
                ((SortItemArrayAdapter) adapter).onDrop(from, to);
                listView.invalidateViews();
            }
        }
    };

    /**
     * Registered alongside the other two listeners in onResume; it overrides nothing.
     */
    private RemoveListener mRemoveListener =
            new RemoveListener() {

            };

    /**
     * While a row is dragged it is hidden and tinted, then shown again on stop;
     * defaultBackgroundColor holds the row's drawing-cache background color between the two calls,
     * so onStopDrag relies on onStartDrag having run first.
     */
    private DragListener mDragListener =
            new DragListener() {

                int backgroundColor = 0xe0103010;
                int defaultBackgroundColor;

                @Override
                public void onStartDrag(View itemView) {
                    itemView.setVisibility(View.INVISIBLE);
                    defaultBackgroundColor = itemView.getDrawingCacheBackgroundColor();
                    itemView.setBackgroundColor(backgroundColor);
                }

                @Override
                public void onStopDrag(View itemView) {
                    itemView.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(defaultBackgroundColor);

                }

                @Override
                public void onDrag(int x, int y, ListView listView) {
                }
            };

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are attached after the view exists; if the layout's list is a plain
        // ListView, drag and drop is not wired.
        if (listView instanceof DragNDropListView) {
            ((DragNDropListView) listView).setDropListener(mDropListener);
            ((DragNDropListView) listView).setRemoveListener(mRemoveListener);
            ((DragNDropListView) listView).setDragListener(mDragListener);
        }
    }

    /**
     * Must be set before the sort button is pressed to have effect; with none set the dialog only
     * updates the control and closes.
     */
    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }
}
