/*
 * A NumberPicker that restyles its input EditText as children are attached. Every addView overload
 * first adds the child and then passes it to updateView, which gives EditText children a blue text
 * color and size 14. setNumberPickerDividerColor uses reflection on NumberPicker's private fields
 * to replace the selection divider drawable with the theme color and to set the divider height to
 * 3 on a given picker.
 */
package com.ralrolix.plus.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ralrolix.plus.R;

import java.lang.reflect.Field;

public class MyNumberPicker extends NumberPicker{

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * update various attributes of NumberPicker
     *
     * @param view to update attributes
     */
    public void updateView(View view) {
        if (view instanceof EditText) {	
            ((EditText) view).setTextColor(Color.parseColor("#2976EF"));
            ((EditText) view).setTextSize(14);
        }
    }

    /**
     * Works on any picker passed in, not only this one, but the color is taken from this view's
     * resources.
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker){
        // getDeclaredFields lists only fields declared on NumberPicker itself, and the matching is
        // by name. When no field has that name, the loop ends without a match and the picker is
        // left unchanged.
        Field[] pickerFields=NumberPicker.class.getDeclaredFields();
        for(Field pf:pickerFields){
            if(pf.getName().equals("mSelectionDivider")){
                pf.setAccessible(true);
                try {
                    // Any failure here is only printed, so the divider keeps its previous
                    // drawable.
                    pf.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.theme)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for(Field pf:pickerFields){
            if(pf.getName().equals("mSelectionDividerHeight")){
                pf.setAccessible(true);
                try {
                    // The height field is set to the raw int 3. Any failure is printed and
                    // ignored.
                    pf.set(numberPicker,3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
