/*
 * Each test builds rows in a FormAdapter under Robolectric, runs isValid or the row's own check,
 * and reads the error text back; the last test adds a FormView to check that rows reach it in
 * adapter order.
 */
package app.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvovo.wmaformview.FormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.adapter.CheckBoxField;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.PickerFormItem;

/**
 * The rules the forms rest on: a required row left empty fails the form, a filled one passes,
 * and each row type the register form uses checks its own input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormRulesTest {

    /**
     * Robolectric's application serves as the context that every row and view is built with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void requiredEmptyFieldFailsAndFilledFieldPasses() {
        EditTextField name = new EditTextField(context).setEmptyErrorMessage("name required");
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(name);
        // The divider has no input, and the passing check below shows it does not block the form.
        adapter.addItem(new DividerField(context).setHeight(8));

        assertFalse(adapter.isValid());
        // A failed check leaves the row's empty-field message readable from the row.
        assertEquals("name required", name.getErrorMsg());

        name.setInputString("Amy");
        assertTrue(adapter.isValid());
    }

    @Test
    public void textFieldChecksItsPatternOnceFilled() {
        EditTextField mobile = new EditTextField(context)
                .setEmptyErrorMessage("mobile required")
                .setRegexErrorMessage("mobile format");
        // The pattern needs 09 followed by exactly eight digits; "12345" fails it and "0912345678"
        // matches.
        mobile.setRegexPattern("^09\\d{8}$");

        mobile.setInputString("12345");
        assertEquals("mobile format", mobile.getErrorMsg());

        mobile.setInputString("0912345678");
        // A passing row reports an empty string, not null.
        assertEquals("", mobile.getErrorMsg());
    }

    @Test
    public void pickerRowNeedsAChoice() {
        PickerFormItem birthday = new PickerFormItem(context).setRequiredMessage("birthday required");
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(birthday);

        assertFalse(adapter.isValid());

        // Any text set on the picker counts as a choice.
        birthday.setInputText("1990/01/01");
        assertTrue(adapter.isValid());
    }

    @Test
    public void termsCheckboxMustBeChecked() {
        CheckBoxField terms = new CheckBoxField(context).setErrorMessage("accept the terms");
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(terms);

        assertFalse(adapter.isValid());

        terms.setChecked(true);
        assertTrue(adapter.isValid());
    }

    @Test
    public void formViewShowsRowsAddedAfterTheAdapterIsSet() {
        FormView formView = new FormView(context);
        FormAdapter adapter = new FormAdapter();
        formView.setAdapter(adapter);

        adapter.addItem(new EditTextField(context));
        // Inserting at 0 puts the divider before the text row that was added first.
        adapter.insertItem(0, new DividerField(context));

        // Both rows appear though they were added after setAdapter, and in adapter order.
        assertEquals(2, formView.getChildCount());
        assertEquals(adapter.getItem(0).getView(), formView.getChildAt(0));
    }
}
