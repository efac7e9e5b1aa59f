/*
 * Shows one page of a form's controls at a time inside a scroll view, while one shared form value
 * keeps the values of every page. showPage first copies the current views' values into the form
 * value, releases the views, then builds the page and binds each created view. bind shows the
 * stored value, restores saved view state and routes the view's changes back into the form value
 * and to the formulas manager, which recalculates dependent calculated fields on all pages. A
 * stack of earlier page indexes backs the previous-page navigation.
 */
package com.solrafen.snappii.ui.view.form;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.Toast;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.formulas.ControlValueFormulasManager;
import com.solrafen.snappii.interfaces.HasSerializableState;
import com.solrafen.snappii.interfaces.InvalidateListener;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.interfaces.ViewLifecycleListener;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.listeners.sbuttonlisteners.Executor;
import com.solrafen.snappii.ui.listeners.sbuttonlisteners.SButtonActionFactory;
import com.solrafen.snappii.ui.view.SClickable;
import com.solrafen.snappii.ui.view.SCanBeCleared;
import com.solrafen.snappii.ui.view.SNotificationItemView;
import com.solrafen.snappii.ui.view.STextInputView;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.SViewFactory;
import com.solrafen.snappii.ui.view.WaitActivityResult;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SDealValue;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;
import com.solrafen.snappii.values.SValueFactory;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A shown form: one page of controls at a time, bound to a form value that follows every change; clicks go
 * through SButtonActionFactory and calculated fields are recalculated on each change.
 */
public class FormView extends ScrollView implements InvalidateListener {

    private final Control formControl;
    private final List<SnappiiPage> pages;
    /**
     * The caller's form value, updated in place; it is the single store for all pages, while the
     * views only hold the shown page.
     */
    private final SFormValue formValue;
    private final SFormValue initialValue;
    /**
     * Random per form instance and handed to every button action.
     */
    private final String key = Utils.guid();
    /**
     * Control id to view for the shown page only, in bind order; emptied by release.
     */
    private final Map<String, SView> views = new LinkedHashMap<>();
    private List<Control> controls = new ArrayList<>();
    private int pageIndex;
    /** Indexes of the pages shown before, the last one on top. */
    private final Deque<Integer> shownPages = new ArrayDeque<>();
    private ControlValueFormulasManager formulas;
    /**
     * True while show is setting a view's value; wantReceive then returns false, so that value is
     * not taken back as a user change.
     */
    private boolean updating;
    /** One action factory per view, so its click throttle applies to repeated clicks on that view. */
    private final Map<SView, SButtonActionFactory> actions = new HashMap<>();
    /** States of the views that keep one (a drawing's brush), kept while the page is rebuilt. */
    private final Map<String, Serializable> states = new HashMap<>();

    public FormView(Context context, Control formControl, List<SnappiiPage> pages, SFormValue value) {
        super(context);
        this.formControl = formControl;
        this.pages = pages;
        this.formValue = value;
        // The copy is taken before the first page is built, because binding writes default values
        // into formValue.
        initialValue = value.clone(value.getControlId());
        setFillViewport(true);
        showPage(0);
    }

    public Control getFormControl() {
        return formControl;
    }

    /** The controls of the shown page. */
    public List<Control> getControls() {
        return controls;
    }

    /** The form value, holding every shown view's current value. */
    public SFormValue getFormValue() {
        // Views with a null value are skipped, so the value stored for that control stays.
        for (SView view : views.values()) {
            if (view.getValue() != null) {
                formValue.addControlValue(view.getValue());
            }
        }
        return formValue;
    }

    public List<SnappiiPage> getPages() {
        return pages;
    }

    /** Puts the values into the form value (fields of any page) and rebuilds the shown page from it. */
    public void putValues(List<SValue> values) {
        // Collected first so that the given values, added after, win over what the views showed.
        getFormValue();
        for (SValue value : values) {
            formValue.addControlValue(value);
        }
        // Release must come first: showPage begins by copying the views' values into the form
        // value, which would overwrite the values just put.
        release();
        showPage(pageIndex);
    }

    public String getKey() {
        return key;
    }

    public SView findSView(String controlId) {
        return views.get(controlId);
    }

    public List<SView> getSViews() {
        return new ArrayList<>(views.values());
    }

    public void showPage(String pageControlId) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getControlId().equals(pageControlId)) {
                // The current index is pushed only when the id is found; an unknown id changes
                // nothing.
                shownPages.push(pageIndex);
                showPage(i);
                return;
            }
        }
    }

    /** Shows the page shown before; false when there is none. */
    public boolean showPreviousPage() {
        if (shownPages.isEmpty()) {
            return false;
        }
        // Pops without pushing, so going back shrinks the history: with page 0 shown and then page
        // 2 opened by id, back returns to 0 and leaves the stack empty.
        showPage((int) shownPages.pop());
        return true;
    }

    public void showPage(int index) {
        // Must run before release, which empties the views map that the values are read from.
        getFormValue();
        release();
        pageIndex = index;
        // An index past the last page, or a page without controls, gives an empty page.
        List<Control> pageControls = index < pages.size() ? pages.get(index).getControls() : null;
        controls = pageControls != null ? pageControls : new ArrayList<Control>();
        SViewFactory factory = new SViewFactory(getContext(), NewSnappiiRequestor.getSharedInstance());
        removeAllViews();
        // bind is passed as the callback for each view the layout builder creates.
        addView(SnappiiApplication.getInstance().getAppModule().getLayoutBuilder()
                .buildLayout(controls, getContext(), formValue, false, factory, this::bind));
        // The formulas manager gets the controls of every page, so calculated fields on pages not
        // shown are recalculated too and are only stored in the form value.
        List<Control> all = new ArrayList<>();
        for (SnappiiPage page : pages) {
            if (page.getControls() != null) {
                all.addAll(page.getControls());
            }
        }
        formulas = new ControlValueFormulasManager(all, formValue);
        formulas.setValueRecalculatedListener(this::onRecalculated);
        // Runs after the layout is built, so the shown calculated views receive their results.
        formulas.recalculateAll();
    }

    private void bind(SView view) {
        final String id = view.getControlId();
        views.put(id, view);
        SValue value = formValue.getValueByControlId(id);
        // A control without a stored value gets a new one from its config and the form's
        // datasource item; show also stores it, so each bound control ends up with a value.
        show(view, value != null ? value : newValue(id));
        // State that release saved for the same control id is loaded again; entries are never
        // removed, so they survive any number of page changes.
        if (view instanceof HasSerializableState && states.containsKey(id)) {
            ((HasSerializableState) view).loadState(states.get(id));
        }
        view.setSViewListener(new SViewListener() {
            @Override
            public void onValueChanged(SValue changed) {
                formValue.addControlValue(changed);
                formulas.recalculateDependentCalc(changed);
            }

            @Override
            public boolean wantReceive() {
                return !updating;
            }
        });
        if (view instanceof SClickable) {
            ((SClickable) view).setSButtonClickListener(this::onClick);
        }
        if (view instanceof WaitActivityResult) {
            ActivityResultBus.getInstance().register((WaitActivityResult) view);
        }
    }

    private SValue newValue(String controlId) {
        return SValueFactory.createControlValue(SnappiiApplication.getConfig().getControlById(controlId),
                formValue.getDatasourceItem());
    }

    /** Puts the value into the form value and the view, without echoing it back as a change. */
    private void show(SView view, SValue value) {
        formValue.addControlValue(value);
        // Notification item views take only a SDealValue; other values are stored but not set on
        // them.
        if (view instanceof SNotificationItemView && !(value instanceof SDealValue)) {
            return;
        }
        // The flag is reset in finally, so a failing setValue cannot leave change listening
        // switched off.
        updating = true;
        try {
            view.setValue(value);
        } finally {
            updating = false;
        }
    }

    private void onRecalculated(String controlId, SValue result) {
        // An existing value object is updated in place, only its text and empty flag, so its other
        // fields stay; without one, the result itself is stored.
        SValue value = formValue.getValueByControlId(controlId);
        if (value == null) {
            value = result;
        } else {
            value.setTextValue(result.getTextValue());
            value.setEmpty(result.isEmpty());
        }
        SView view = views.get(controlId);
        if (view != null) {
            show(view, value);
        } else {
            formValue.addControlValue(value);
        }
        // Chains the recalculation on to fields that depend on this result.
        formulas.recalculateDependentCalc(value);
    }

    private void onClick(SView view) {
        // A factory is made once per view and reused, so that view's repeated clicks share one
        // factory.
        SButtonActionFactory factory = actions.get(view);
        if (factory == null) {
            factory = new SButtonActionFactory();
            actions.put(view, factory);
        }
        // Each click gets a fresh snapshot of all views' values, plus the shown page's controls as
        // buttons.
        Executor executor = factory.setFormValue(getFormValue()).setParentView(this).setKey(key)
                .setRequestor(NewSnappiiRequestor.getSharedInstance()).setButtons(getControls()).getListener(view);
        if (executor != null) {
            executor.execute();
        }
    }

    /** Checks required inputs and text validations of the shown page; shows the first error. */
    public boolean validate() {
        // Only controls of the shown page with a bound, visible view are checked, in page order,
        // stopping at the first error.
        for (Control control : controls) {
            SView view = views.get(control.getControlId());
            if (view == null || !view.isVisible()) {
                continue;
            }
            String error = null;
            SValue value = view.getValue();
            // Emptiness of a required input is checked before text validation; the message names
            // the label, else the name, else the id, so an empty label with name Email gives
            // Please fill in: Email unless the config holds its own message.
            if (control instanceof FormInput && ((FormInput) control).isRequired() && (value == null || value.isEmpty())) {
                error = Utils.getLocalString("requiredFieldMessage", "Please fill in") + ": "
                        + StringUtils.firstNonEmpty(control.getLabel(), control.getName(), control.getControlId());
            } else if (view instanceof STextInputView) {
                error = ((STextInputView) view).validate();
            }
            if (error != null) {
                Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /** Puts every shown view back to the value the form was opened with. */
    public void reset() {
        for (SView view : views.values()) {
            SValue initial = initialValue.getValueByControlId(view.getControlId());
            // The initial value is cloned, so later edits do not change the copy kept for further
            // resets; a control missing from it gets a fresh default.
            show(view, initial != null ? initial.clone(view.getControlId()) : newValue(view.getControlId()));
        }
        formulas.recalculateAll();
    }

    /** Empties every view that can be cleared. */
    public void clear() {
        for (SView view : views.values()) {
            if (view instanceof SCanBeCleared) {
                ((SCanBeCleared) view).clear();
            }
        }
    }

    /** Rebuilds the shown page from the form value. */
    @Override
    public void invalidateForm() {
        showPage(pageIndex);
    }

    /** Detaches the shown views from activity results and their listeners; called when the form goes away. */
    public void release() {
        for (SView view : views.values()) {
            if (view instanceof HasSerializableState) {
                // State is saved before the views map is emptied, so bind can restore it when the
                // control is shown again.
                states.put(view.getControlId(), ((HasSerializableState) view).getState());
            }
            if (view instanceof WaitActivityResult) {
                ActivityResultBus.getInstance().unregister((WaitActivityResult) view);
            }
            if (view instanceof ViewLifecycleListener) {
                ((ViewLifecycleListener) view).onDestroyView();
            }
        }
        // Only the map is cleared; the views stay in the layout until showPage removes them.
        views.clear();
    }
}
