/*
 * Adapts the rows of a table-input control to a list, one SFormValue per row, and draws each row
 * through a reusable ItemViewHolder kept in the row view's tag -2. The holder is a CustomItemView
 * when the table has cell controls; it lays those controls out and keeps them in sync through two
 * formula managers. Otherwise it is a SimpleItemView, which shows one text line and the first
 * image. Each getView call installs fresh listeners on the holder. Delete and reorder edit the
 * table's STableInputValue and write it back through tableInputView.setValue. Edit opens a cloned
 * row in a table edit form, and value changes reach the registered SViewListener. Rows appear only
 * after setValues.
 */
package com.solrafen.snappii.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.formulas.ControlValueFormulasManager;
import com.solrafen.snappii.formulas.ResultHandler;
import com.solrafen.snappii.imageloader.GlideApp;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.navigation.NavigationAction;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.SnappiiContext;
import com.solrafen.snappii.ui.view.LayoutBuilder;
import com.solrafen.snappii.ui.view.SImageView;
import com.solrafen.snappii.ui.view.STableInputView;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.SViewFactory;
import com.solrafen.snappii.ui.view.TableInputItemView;
import com.solrafen.snappii.utils.LocationUtils;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SImageValue;
import com.solrafen.snappii.values.SLocationValue;
import com.solrafen.snappii.values.STableInputValue;
import com.solrafen.snappii.values.SValue;
import com.solrafen.snappii.values.SValueFactory;
import com.solrafen.snappii.values.SVideoValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class STableInputItemsAdapter extends BaseAdapter {

    /**
     * Raw list of row values, replaced as a whole by setValues and read through getItem's cast to
     * SFormValue; a null entry is drawn as an empty layout.
     */
    private final List values;
    private final TableInput tableInputControl;
    private final Context context;
    private final STableInputView tableInputView;
    /**
     * Shared by every CustomItemView this adapter creates; not final because onDestroy sets it to
     * null.
     */
    private SViewFactory viewFactory;

    /**
     * Read in getView for each returned view; setViewsAreEnabled only stores it, so rows already
     * on screen change only when they are next drawn.
     */
    private boolean viewsAreEnabled = true;

    private SViewListener sViewListener = null;

    /**
     * The context is cast to SnappiiContext in getView whenever the table has a cell height, so it
     * must be one in that case.
     */
    public STableInputItemsAdapter(Context context, STableInputView tableInputView, TableInput tableInputControl) {
        Timber.d("Create table input adapter");
        this.tableInputControl = tableInputControl;
        this.context = context;
        this.tableInputView = tableInputView;
        viewFactory = new SViewFactory(context, NewSnappiiRequestor.getSharedInstance());

        values = new ArrayList();

    }

    /**
     * Sends the whole table value, not the single row, and only while the listener reports that it
     * wants to receive.
     */
    private void notifyValueChanged(STableInputValue value){
        if (sViewListener != null && sViewListener.wantReceive()) {
            sViewListener.onValueChanged(value);
        }
    }

    /**
     * A position at or beyond the list size is ignored; the list is never null here because the
     * constructor always creates it.
     */
    private void remove(int position){
        if (values != null && position < values.size()) {
            values.remove(position);
        }
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public SFormValue getItem(int position) {
        return (SFormValue) values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Even and odd rows form separate view types, so a recycled view comes from a row of the same
     * parity; for example, position 5 reuses only a view last used at an odd position.
     */
    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Reuses the holder from the recycled view or builds a new one, binds the row, then installs
     * the reorder, delete, edit and update listeners again on every call, replacing any that an
     * earlier row left behind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null row gets an inflated placeholder with no holder tag, so it never supplies a
        // holder to a later row.
        SFormValue val = getItem(position);
        if (val == null) {
            View v = mInflater.inflate(R.layout.empty_layout, parent, false);
            v.setEnabled(isViewsAreEnabled());
            return v;
        }

        ItemViewHolder holder;
        // A recycled null-row placeholder has no holder, so it is treated like no view.
        if (convertView != null && convertView.getTag(-2) != null) {
            Timber.d("Get existing viewholder for position: " + position);
            holder = (ItemViewHolder) convertView.getTag(-2);
        } else {
            Timber.d("Create viewholder for position: " + position);
            TableInputItemView itemLayout = new TableInputItemView(context);

            // These layout params are used without a null check, so TableInputItemView must
            // already carry params when it is constructed.
            ViewGroup.LayoutParams lp = itemLayout.getLayoutParams();

            itemLayout.setReorderingVisible(tableInputControl.hasReordering());

            int cellHeight = tableInputControl.getCellHeight();
            // A value of -1 keeps the layout's own height; any other value is scaled and
            // truncated, so a cell height of 60 at scale 1.5 gives 90 pixels.
            if (cellHeight != -1) {
                lp.height = (int) ((cellHeight) * (((SnappiiContext) context).getSnappiiResources().getScale()));
            }
            itemLayout.setLayoutParams(lp);
            // The table's cell controls, when present, define a custom cell layout; otherwise the
            // simple view formats the table's full control list.
            List<Control> cellControls = tableInputControl.getCellControls();
            if (cellControls != null) {
                holder = new CustomItemView(itemLayout, viewFactory, tableInputControl, cellControls);
            } else {
                holder = new SimpleItemView(itemLayout, tableInputControl, tableInputControl.getControls());
            }
        }

        holder.bind(getItem(position), position);
        // The edge buttons are turned off so that a move never leaves the list: with 3 rows,
        // position 0 has up disabled and position 2 has down disabled.
        if (tableInputControl.hasReordering()) {
            boolean isTop;
            boolean isBottom;
            if (values.size() == 0) {
                isTop = true;
                isBottom = true;
            } else {
                isTop = position == 0;
                isBottom = position == values.size() - 1;
            }
            ViewGroup itemView = holder.getItemView();
            if (itemView instanceof TableInputItemView) {
                TableInputItemView view = ((TableInputItemView) itemView);
                view.getUpReorderButton().setEnabled(!isTop);
                view.getDownReorderButton().setEnabled(!isBottom);
            }

            // The position comes from the holder's last bind; moving row 2 up swaps indexes 2 and
            // 1 in the table value, and setValue writes the whole value back.
            holder.setOnReorderItemListener(new ItemViewHolder.OnReorderItemListener() {
                @Override
                public void onReorderItem(int item, boolean up) {
                    int newPos;
                    if (up) {
                        newPos = item - 1;
                    } else {
                        newPos = item + 1;
                    }
                    STableInputValue value = tableInputView.getValue();
                    value.swap(item, newPos);
                    tableInputView.setValue(value);
                }
            });
        }

        final ItemViewHolder viewHolder = holder;
        // The row is removed from the adapter's own list and from the table value. The change is
        // reported only if the holder had a bound row, and the user-input listener, when set, then
        // marks the table as changed by the user.
        holder.setOnDeleteListener(new ItemViewHolder.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                remove(position);

                STableInputValue value = tableInputView.getValue();
                value.remove(position);
                tableInputView.setValue(value);

                if (viewHolder.formValue != null) {
                    notifyValueChanged(tableInputView.getValue());
                }
                // set user modified
                if (tableInputView.getUserInputListener() != null) {
                    tableInputView.getUserInputListener().onUserInput();
                }
            }
        });

        // The edit form gets a clone, so the row itself stays unchanged until a result returns.
        // The clone keeps the parent value and a 1-based tableIndex, while the bundle carries the
        // zero-based position and the table id under both "table_id" and "parentControlId".
        holder.setOnEditListener(new ItemViewHolder.OnEditListener() {
            @Override
            public void onEdit(SFormValue val, int position) {
                notifyValueChanged(tableInputView.getValue());
                if (val != null) {
                    SFormValue clonedValue = val.clone(val.getControlId());
                    clonedValue.setParentValue(val.getParentValue());
                    clonedValue.tableIndex = position + 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("table_id", tableInputView.getControlId());
                    bundle.putInt("position", position);
                    bundle.putString("parentControlId", tableInputView.getControlId());
                    SnappiiApplication.getFormManager().pushFormForResult(clonedValue, NavigationAction.ENTER_TABLE_EDIT_FORM, bundle);
                }
            }
        });

        // Fires when a holder refreshes its cells after a recalculation, so the table's listener
        // sees values that the formulas derived.
        holder.setOnValueUpdatedListener(new ItemViewHolder.OnValueUpdatedListener() {
            @Override
            public void onValueUpdated() {
                notifyValueChanged(tableInputView.getValue());
            }
        });

        ViewGroup resView = holder.getItemView();
        // Tagging the returned view under -2 lets the next getView that receives it as convertView
        // reuse this holder instead of rebuilding the layout.
        resView.setTag(-2, holder);
        holder.setEnabled(isViewsAreEnabled());
        return resView;
    }

    public boolean isViewsAreEnabled() {
        return viewsAreEnabled;
    }

    /**
     * Drops the listener and the factory, so the adapter stops reporting changes after this call.
     */
    public void onDestroy() {
        sViewListener = null;
        viewFactory = null;
    }

    public void setSViewListener(SViewListener sViewListener) {
        this.sViewListener = sViewListener;
    }

    /**
     * The given list is copied in, so later changes to it are not seen until setValues is called
     * again; notifyDataSetChanged makes the list redraw its rows.
     */
    public void setValues(List val){
        values.clear();
        values.addAll(val);
        notifyDataSetChanged();
    }

    public void setViewsAreEnabled(boolean viewsAreEnabled) {
        this.viewsAreEnabled = viewsAreEnabled;
    }

    /**
     * Writes each recalculated cell value into the row. An existing value takes the new text and
     * empty flag, while a missing one is added as the new value object itself; getFormValue
     * returns the same row instance it was given.
     */
    private static class RecalculateListener implements ResultHandler.OnValueRecalculatedListener {
        private SFormValue formValue;

        private RecalculateListener(SFormValue formValue) {
            this.formValue = formValue;
        }

        public SFormValue getFormValue() {
            return formValue;
        }

        @Override
        public void valueRecalculated(String controlId, SValue newVal) {
            SValue val = formValue.getValueByControlId(controlId);
            if (val != null) {
                val.setTextValue(newVal.getTextValue());
            } else {
                val = newVal;
            }
            val.setEmpty(newVal.isEmpty());

            formValue.addControlValue(val);
        }
    }

    /**
     * Applies recalculated values only to controls the row already holds. It then calls the
     * subclass hook and asks the same manager to recalculate dependent formulas, so a chain of
     * formulas runs through; an unknown control is only logged.
     */
    private abstract static class DetailControlsRecalculateListener implements ResultHandler.OnValueRecalculatedListener {

        private SFormValue formValue;
        private ControlValueFormulasManager formulasManager;

        public DetailControlsRecalculateListener(SFormValue formValue, ControlValueFormulasManager formulasManager) {
            this.formValue = formValue;
            this.formulasManager = formulasManager;
        }

        protected abstract void update(String controlId, SValue value);

        @Override
        public void valueRecalculated(String controlId, SValue newVal) {
            SValue val = formValue.getValueByControlId(controlId);
            if (val != null) {
                val.setTextValue(newVal.getTextValue());
                val.setEmpty(newVal.isEmpty());
                update(val.getControlId(), val);
                formulasManager.recalculateDependentCalc(val);
            } else {
                Timber.e("SValue for recalculated control is null: " + controlId + " = " + newVal);
            }
        }
    }

    /**
     * Builds its cell layout once per holder from the configured cell controls, then on each bind
     * recalculates the row and copies the linked row values into the cell views.
     */
    private static class CustomItemView extends ItemViewHolder {

        /**
         * Created once when the class loads, from the app theme; bind takes a new drawable from
         * each one's constant state so that rows do not share a drawable instance.
         */
        private static final ColorDrawable firstGradientDrawable = new ColorDrawable(SnappiiApplication.getAppTheme().getListBackgroundColor());
        private static final ColorDrawable secondGradientDrawable = new ColorDrawable(SnappiiApplication.getAppTheme().getListAltBackgroundColor());
        /**
         * Runs the formulas of the table's detail controls for the bound row and is replaced on
         * every bind.
         */
        private ControlValueFormulasManager detailViewFormulasManager;

        private List<Control> cellControls;
        /**
         * Maps a cell control id to the view the layout builder created for it; filled through the
         * callback in init.
         */
        private Map<String, SView> cellViews = new HashMap<>();
        private SViewFactory viewFactory;
        private ControlValueFormulasManager cellViewFormulasManager;

        public CustomItemView(TableInputItemView itemLayout, SViewFactory viewFactory, TableInput tableControl, List<Control> controls) {
            super(itemLayout, tableControl);
            this.cellControls = controls;
            this.viewFactory = viewFactory;
            init();
        }

        /**
         * Disabling the old manager and removing its listener stops a manager from an earlier bind
         * from writing into this recycled holder's views.
         */
        private void clearFormulasManager(ControlValueFormulasManager valueFormulasManager) {
            if (valueFormulasManager != null) {
                Timber.d("Destroy formulas manager");
                valueFormulasManager.setEnabled(false);
                valueFormulasManager.setValueRecalculatedListener(null);
            }
        }


        /**
         * A video shown in an image cell becomes a new image value holding the thumbnail path,
         * empty when that path is blank. A location shown in an image cell gets a default-size map
         * image URL when its path is empty, and that URL is written into the row's own location
         * value before it is cloned. Every other value is cloned, so the cell never holds the
         * row's instance.
         */
        private SValue createCellViewValue(SValue value, SView view) {
            if (value instanceof SVideoValue && view instanceof SImageView) {
                SImageValue res = new SImageValue(value.getControlId());
                res.setPath(((SVideoValue) value).getThumbnail());
                res.setEnabled(value.isEnabled());
                res.setEmpty(StringUtils.isBlank(res.getPath()));
                return res;
            } else if (value instanceof SLocationValue && view instanceof SImageView) {
                SLocationValue loc = ((SLocationValue) value);
                if (StringUtils.isEmpty(loc.getPath())) {
                    loc.setPath(LocationUtils.getMapImageUrlDefaultSize(loc.getLatitude(),loc.getLongitude()));
                }
            }
            return value.clone(value.getControlId());
        }

        /**
         * Runs once per holder; the built layout replaces the placeholder child in the item view.
         */
        private void init() {
            LayoutBuilder layoutBuilder = SnappiiApplication.getInstance().getAppModule().getLayoutBuilder();
            ViewGroup rootLayout = layoutBuilder.buildLayout(cellControls, itemView.getContext(), null, true, viewFactory, new LayoutBuilder.ViewCreatedListener() {
                @Override
                public void onViewCreated(SView sView) {
                    cellViews.put(sView.getControlId(), sView);
                }
            });


            ViewUtils.replaceView(itemView.findViewById(R.id.table_input_item_layout_children), rootLayout);
            itemView.requestLayout();
        }

        /**
         * Only the first cell control linked to the changed detail control is updated; the loop
         * stops there even when that control has no view.
         */
        private void updateCellViewFromDetail(String controlId, SValue value) {
            for (Control control : cellControls) {
                String tableInputId = control.getTableInputId();
                if (controlId.equals(tableInputId)) {
                    SView cellView = cellViews.get(control.getControlId());
                    if (cellView != null) {
                        SValue cellValue = createCellViewValue(value, cellView);
                        cellView.setValue(cellValue);
                        valueUpdated();
                    }
                    break;
                }
            }
        }

        @Override
        public void setEnabled(boolean enabled) {

        }

        /**
         * Order matters here: the old managers are cleared first, then the detail formulas run,
         * then the cell formulas, and only after that are the cell views filled from the updated
         * row.
         */
        @Override
        public void bind(SFormValue value, int position) {
            super.bind(value, position);

            if (position % 2 == 0) {
                ViewUtils.setBackgroundDrawable(itemView, firstGradientDrawable.getConstantState().newDrawable());
            } else {
                ViewUtils.setBackgroundDrawable(itemView, secondGradientDrawable.getConstantState().newDrawable());
            }

            clearFormulasManager(detailViewFormulasManager);
            clearFormulasManager(cellViewFormulasManager);

            // tableIndex is 1-based, so the row at position 0 gets index 1.
            value.tableIndex = position + 1;
            if (value.hasRowItemFormulaControl()) {
                value.needRecalculate = true;
            }
            // This manager covers the table's detail controls, not the cell controls; each
            // recalculated detail value reaches the matching cell through
            // updateCellViewFromDetail.
            detailViewFormulasManager = new ControlValueFormulasManager(getTableControl().getControls(), value);
            detailViewFormulasManager.setNotRecalculateParent(true);
            detailViewFormulasManager.setEnabled(true);
            detailViewFormulasManager.setValueRecalculatedListener(new DetailControlsRecalculateListener(value, detailViewFormulasManager) {
                @Override
                protected void update(String controlId, SValue value) {
                    updateCellViewFromDetail(controlId, value);
                }
            });
            detailViewFormulasManager.recalculateAll();

            // Cell formulas write their results into the row through RecalculateListener, so the
            // loop below reads them back from the same object.
            cellViewFormulasManager = new ControlValueFormulasManager(cellControls, value);
            cellViewFormulasManager.setNotRecalculateParent(true);
            RecalculateListener onValueRecalculatedListener = new RecalculateListener(value);
            cellViewFormulasManager.setValueRecalculatedListener(onValueRecalculatedListener);
            cellViewFormulasManager.recalculateAll();

            SFormValue newFormValue = onValueRecalculatedListener.getFormValue();
            for (Control cellControl : cellControls) {
                SView sView = cellViews.get(cellControl.getControlId());
                if (sView == null) {
                    continue;
                }

                String tableInputId = cellControl.getTableInputId();
                SValue originControlValue = null;
                // A null or "_dontuse_" link makes the cell show a fresh default value for its own
                // control; otherwise the cell shows the row's value for the linked control, and
                // the view keeps its old value when the row has none.
                if (tableInputId != null && !"_dontuse_".equals(tableInputId)) {
                    originControlValue = newFormValue.getValueByControlId(tableInputId);
                } else {
                    originControlValue = SValueFactory.createControlValue(cellControl, null);
                }

                if (originControlValue != null) {
                    SValue cellValue = createCellViewValue(originControlValue, sView);
                    sView.setValue(cellValue);
                }
            }
        }
    }

    /**
     * Holds one row view with its bound value and position. Button clicks pass the position stored
     * by the last bind, so bind must run before a click means anything.
     */
    public static abstract class ItemViewHolder {

        /**
         * Static and shared by all holders; each constructor overwrites it from the config, and
         * SimpleItemView reads it in init after the super constructor has set it.
         */
        protected static int fontSize;

        private final ImageView deleteButton;
        private final ImageView editButton;
        private final Button upButton;
        private final Button downButton;

        protected SFormValue formValue;
        protected int position;
        protected TableInputItemView itemView;

        private OnDeleteListener onDeleteListener;
        private OnEditListener onEditListener;
        private OnReorderItemListener onReorderItemListener;
        private OnValueUpdatedListener onValueUpdatedListener;
        private TableInput tableControl;

        public ItemViewHolder(TableInputItemView itemLayout, TableInput tableControl) {
            this.itemView = itemLayout;
            this.tableControl = tableControl;
            deleteButton = itemLayout.getDeleteButton();
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) {
                        onDeleteListener.onDelete(getPosition());
                    }
                }
            });
            editButton = itemLayout.getEditButton();
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEditListener != null) {
                        onEditListener.onEdit(getFormValue(), getPosition());
                    }
                }
            });

            upButton = itemLayout.getUpReorderButton();
            downButton = itemLayout.getDownReorderButton();
            // Reorder click listeners are attached only when the table allows reordering.
            if (tableControl.hasReordering()) {
                upButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onReorderItemListener != null) {
                            onReorderItemListener.onReorderItem(getPosition(), true);
                        }
                    }
                });
                downButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onReorderItemListener != null) {
                            onReorderItemListener.onReorderItem(getPosition(), false);
                        }
                    }
                });
            }

            Config config = SnappiiApplication.getConfig();
            fontSize = (int) ((SnappiiContext) itemLayout.getContext()).getSnappiiResources().getFontSize(config.getInitTextSize());
        }

        /**
         * Subclasses call this first so that the button callbacks and getFormValue see the new
         * row.
         */
        public void bind(SFormValue formValue, int position) {
            this.formValue = formValue;
            this.position = position;
        }

        protected SFormValue getFormValue() {
            return formValue;
        }

        public ViewGroup getItemView() {
            return itemView;
        }

        protected int getPosition() {
            return position;
        }

        protected TableInput getTableControl() {
            return tableControl;
        }

        public abstract void setEnabled(boolean enabled);

        public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
            this.onDeleteListener = onDeleteListener;
        }

        public void setOnEditListener(OnEditListener onEditListener) {
            this.onEditListener = onEditListener;
        }

        public void setOnReorderItemListener(OnReorderItemListener onMoveListener) {
            this.onReorderItemListener = onMoveListener;
        }

        public void setOnValueUpdatedListener(OnValueUpdatedListener onValueUpdatedListener) {
            this.onValueUpdatedListener = onValueUpdatedListener;
        }

        /**
         * Lets a subclass report a cell refresh without knowing who listens; it does nothing if no
         * listener is set.
         */
        protected void valueUpdated() {
            if (onValueUpdatedListener != null) {
                onValueUpdatedListener.onValueUpdated();
            }
        }

        public interface OnDeleteListener {
            void onDelete(int position);
        }

        public interface OnEditListener {
            void onEdit(SFormValue val, int position);
        }

        public interface OnReorderItemListener {
            void onReorderItem(int position, boolean up);
        }

        public interface OnValueUpdatedListener {
            void onValueUpdated();
        }
    }

    /**
     * Shows a row as the row value's toString text plus at most one image, and refreshes the text
     * whenever the row's formulas recalculate.
     */
    public static class SimpleItemView extends ItemViewHolder {
        private ImageView imgItemPhoto;
        private TextView textView;
        private List controls;

        public SimpleItemView(TableInputItemView layout, TableInput input, List controls) {
            super(layout, input);

            this.controls = controls;

            init();
        }

        /**
         * The text style is set once here and is not changed by bind; the inflated children
         * replace the item's placeholder child.
         */
        private void init() {
            LayoutInflater mInflater = LayoutInflater.from(itemView.getContext());
            View childLayout = mInflater.inflate(R.layout.table_input_simple_item_children, null);
            imgItemPhoto = childLayout.findViewById(R.id.img_item_photo);
            textView = childLayout.findViewById(R.id.txt_item_text);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(StylingUtils.getAppTypeFace());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            ViewUtils.replaceView(itemView.findViewById(R.id.table_input_item_layout_children), childLayout);
        }

        @Override
        public void setEnabled(boolean enabled) {
            textView.setEnabled(enabled);
        }

        @Override
        public void bind(SFormValue formValue, int position) {
            super.bind(formValue, position);
            formValue.tableIndex = position + 1;

            List<String> paths = new ArrayList();
            List<SValue> values = formValue.getValues();
            // Only non-blank image paths whose control in the global config is a FormInput count;
            // the first one found is shown, and the image view is hidden when there is none.
            for (SValue val : values) {
                if (val instanceof SImageValue) {
                    SImageValue imageValue = (SImageValue) val;

                    String imagePath = imageValue.getPath();

                    Control control = SnappiiApplication.getConfig().getControlById(val.getControlId());
                    if (StringUtils.isNotBlank(imagePath) && control instanceof FormInput) {
                        paths.add(imagePath);
                    }
                }
            }

            if (paths.isEmpty()) {
                imgItemPhoto.setVisibility(View.GONE);
            } else {
                imgItemPhoto.setVisibility(View.VISIBLE);
                String path = paths.get(0);
                // Both the disk and memory caches are skipped, so the image is loaded again from
                // its path on each bind.
                GlideApp.with(itemView).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgItemPhoto);
            }

            // A new manager is built on each bind over the table's controls; each detail value it
            // recalculates triggers updateText.
            ControlValueFormulasManager formulasManager = new ControlValueFormulasManager(controls, formValue);
            formulasManager.setNotRecalculateParent(true);
            formulasManager.setEnabled(true);

            formulasManager.setValueRecalculatedListener(new DetailControlsRecalculateListener(formValue, formulasManager) {
                @Override
                protected void update(String controlId, SValue value) {
                    updateText();
                }
            });
            formulasManager.recalculateAll();

            // Called once more after recalculateAll so that the text is set even when no formula
            // changed a value.
            updateText();
        }

        /**
         * The displayed text is whatever the row value's toString produces, and each update is
         * forwarded to the adapter's value listener.
         */
        private void updateText() {
            textView.setText(formValue.toString());
            valueUpdated();
        }
    }
}
