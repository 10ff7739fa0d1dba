/*
 * Binds layouts, views and event handlers to an Activity or Fragment by reflection on annotations.
 * injectLayer reads InjectLayer on the object's class and invokes its public setContentView(int)
 * with the given id. injectView walks the fields returned by ReflectUtils.getAllField and fills
 * each empty InjectView field with the view found under sourceView, by id or by field name. It
 * then attaches EventListener handlers that call the methods named in the annotation. injectLayer
 * must run first when the layout comes from the annotation, because injectView only searches views
 * already inside sourceView; failures are printed and skipped rather than thrown.
 */
package com.syranor.ioc;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.syranor.ioc.annotation.EventListener;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;
import com.syranor.ioc.annotation.Select;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Ioc_Util {

    public static final int ID_NONE = -1;
    /**
     * An InjectView id equal to this means no id was given, so the id is looked up from the field
     * name.
     */
    public static final int ID_ZERO = 0;

    //将布局文件绑定到目标Activity中
    public static void injectLayer(Object injectedSource) {
        Class<?> clazz = injectedSource.getClass();
        InjectLayer contentView = clazz.getAnnotation(InjectLayer.class);
        if (contentView != null) {
            int contentViewLayoutId = contentView.value();
            try {
                // getMethod finds public methods including inherited ones, so Activity's
                // setContentView(int) is found; an object without it throws NoSuchMethodException,
                // which is printed and ignored.
                Method method = clazz.getMethod("setContentView", int.class);
                method.setAccessible(true);
                method.invoke(injectedSource, contentViewLayoutId);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }

    }

    //对目标Activity中的view组件初始化及 事件绑定
    public static void injectView(Object injectedSource, View sourceView) {
        Field[] fields = ReflectUtils.getAllField(injectedSource.getClass());
        if (fields == null || fields.length <= 0) {
            return;
        }
        for (Field field : fields) {
            try {
                field.setAccessible(true);

                // Fields that already hold a value are left untouched and get no listeners, so a
                // second injectView call does not rebind anything.
                if (field.get(injectedSource) != null) {
                    continue;
                }

                InjectView viewInject = field.getAnnotation(InjectView.class);
                if (viewInject != null) {
                    int viewId = viewInject.id();

                    if (viewId == ID_ZERO) {//注解中未指定id时，按字段名查找资源id
                        if (injectedSource instanceof Activity) {
                            Resources res = ((Activity) injectedSource).getResources();
                            // Example: a field named btnSubmit resolves to the id resource
                            // btnSubmit in the app package; getIdentifier returns 0 when no such
                            // resource exists.
                            viewId = res.getIdentifier(field.getName(), "id", ((Activity) injectedSource).getPackageName());
                        }
                        if (injectedSource instanceof Fragment) {
                            Resources res = ((Fragment) injectedSource).getResources();
                            // The Fragment must be attached, since getActivity() supplies the
                            // package name.
                            viewId = res.getIdentifier(field.getName(), "id", ((Fragment) injectedSource).getActivity().getPackageName());
                        }
                        if (injectedSource instanceof android.support.v4.app.Fragment) {
                            Resources res = ((android.support.v4.app.Fragment) injectedSource).getResources();
                            viewId = res.getIdentifier(field.getName(), "id", ((android.support.v4.app.Fragment) injectedSource).getActivity().getPackageName());
                        }
                    }

                    // A view that is not found leaves the field null, and the setListener calls
                    // below then skip it because null fails every instanceof check.
                    field.set(injectedSource, sourceView.findViewById(viewId));

                    // Each call returns early for an empty method name, so only the events named
                    // in the annotation get listeners.
                    setListener(injectedSource, field, viewInject.click(), EventMethod.Click);//点击
                    setListener(injectedSource, field, viewInject.longClick(), EventMethod.LongClick);//长按
                    setListener(injectedSource, field, viewInject.itemClick(), EventMethod.ItemClick);//列表点击
                    setListener(injectedSource, field, viewInject.itemLongClick(), EventMethod.ItemLongClick);//列表长按
                    setListener(injectedSource, field, viewInject.touch(), EventMethod.Touch);//触摸
                    setListener(injectedSource, field, viewInject.checked(), EventMethod.Checked);//多选选中状态改变
                    setListener(injectedSource, field, viewInject.radioChecked(), EventMethod.RadioCheck);//单选

                    Select select = viewInject.itemSelect();//列表选中状态改变
                    // The selection listener is added only when a selected-method name is given;
                    // the no-selection name may be empty.
                    if(!TextUtils.isEmpty(select.selected())){
                        setViewSelectListener(injectedSource, field, select.selected(), select.noSelected());
                    }
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }

        }
    }

    /**
     * Binds the item-selected listener by method name on any AdapterView (list, grid, spinner);
     * other view types are skipped.
     */
    private static void setViewSelectListener(Object injectedSource, Field field, String select, String noSelect) throws Exception {
        Object obj = field.get(injectedSource);
        if(obj instanceof AdapterView){
            ((AdapterView<?>)obj).setOnItemSelectedListener(
                    new EventListener(injectedSource).select(select).noSelect(noSelect));
        }
    }


    private static void setListener(Object injectedSource, Field field, String methodName, EventMethod method) throws Exception {
        // A null or whitespace-only name means the event was not requested.
        if(methodName==null ||methodName.trim().length() == 0){
            return;
        }

        Object obj = field.get(injectedSource);
        // Each case binds only when the view has the right type and skips silently otherwise: item
        // events need an AbsListView, so a Spinner gets none, Checked needs a CheckBox, and
        // RadioCheck needs a RadioGroup.
        switch (method) {
            case Click://只添加click事件
                if(obj instanceof View){
                    ((View)obj).setOnClickListener(
                            new EventListener(injectedSource).click(methodName));
                }
                break;
            case LongClick://只添加longclick事件
                if(obj instanceof View){
                    ((View)obj).setOnLongClickListener(
                            new EventListener(injectedSource).longClick(methodName));
                }
                break;
            case ItemClick://给列表的item绑定 ,事件itemclick需要参数(adapterView、view、i、l)
                if(obj instanceof AbsListView){
                    ((AbsListView)obj).setOnItemClickListener(
                            new EventListener(injectedSource).itemClick(methodName));
                }
                break;
            case ItemLongClick://给列表的item绑定 ,事件itemlongclick需要参数(adapterView、view、i、l)
                if(obj instanceof AbsListView){
                    ((AbsListView)obj).setOnItemLongClickListener(
                            new EventListener(injectedSource).itemLongClick(methodName));
                }
                break;
            case Touch://给组件绑定  ,事件任意触摸事件onTouch
                if(obj instanceof View){
                    ((View)obj).setOnTouchListener(
                            new EventListener(injectedSource).touch(methodName));
                }
                break;
            case Checked:
                if(obj instanceof CheckBox){
                    ((CheckBox)obj).setOnCheckedChangeListener(
                            new EventListener(injectedSource).checked(methodName));
                }
                break;
            case RadioCheck:
                if(obj instanceof RadioGroup){
                    ((RadioGroup)obj).setOnCheckedChangeListener(
                            new EventListener(injectedSource).radioChecked(methodName));
                }
                break;
        }
    }

    //监听类型
    public enum EventMethod {
        /**
         * One constant per listener kind dispatched by setListener; item selection is bound
         * separately by setViewSelectListener.
         */
        Click, LongClick, ItemClick, ItemLongClick, Touch, Checked, RadioCheck
    }
}
