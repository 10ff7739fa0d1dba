/*
 * Routes widget callbacks to handler methods looked up by name through reflection each time an
 * event fires. The fluent setters store one method name per event kind. Each callback passes its
 * arguments and their declared types to invoke, which tries that exact signature first and then a
 * parameterless method of the same name. Callbacks that must return a boolean report true only
 * when the handler itself returns Boolean true, so a missing name, a missing method or a failed
 * call leaves the event unconsumed.
 */
package com.syranor.ioc.annotation;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One listener for every event kind Ioc_Util binds. Each callback calls the method of the
 * handler object whose name was given through the matching setter (public methods, inherited
 * ones included). An exception thrown by the handler is logged and the event dropped, so a screen
 * may call a listener with no view (TimeButton.onClick(null) starts its countdown that way).
 */
public class EventListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

	private static final String TAG = "EventListener";

	/**
	 * May be null; invoke then does nothing, and the boolean callbacks return false.
	 */
	private final Object handler;
	/**
	 * A null or blank name leaves that event kind unhandled.
	 */
	private String clickMethod;
	private String longClickMethod;
	private String touchMethod;
	private String itemClickMethod;
	private String itemLongClickMethod;
	private String selectMethod;
	private String noSelectMethod;
	private String checkedMethod;
	private String radioCheckedMethod;

	public EventListener(Object handler) {
		this.handler = handler;
	}

	/**
	 * Each setter returns this so that calls chain, e.g. new
	 * EventListener(screen).click("save").longClick("hold"). Calling a setter again replaces the
	 * earlier name.
	 */
	public EventListener click(String method) {
		this.clickMethod = method;
		return this;
	}

	public EventListener longClick(String method) {
		this.longClickMethod = method;
		return this;
	}

	public EventListener touch(String method) {
		this.touchMethod = method;
		return this;
	}

	public EventListener itemClick(String method) {
		this.itemClickMethod = method;
		return this;
	}

	public EventListener itemLongClick(String method) {
		this.itemLongClickMethod = method;
		return this;
	}

	public EventListener select(String method) {
		this.selectMethod = method;
		return this;
	}

	public EventListener noSelect(String method) {
		this.noSelectMethod = method;
		return this;
	}

	public EventListener checked(String method) {
		this.checkedMethod = method;
		return this;
	}

	public EventListener radioChecked(String method) {
		this.radioCheckedMethod = method;
		return this;
	}

	@Override
	public void onClick(View v) {
		invoke(clickMethod, new Class<?>[] { View.class }, v);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false tells the view that the long click was not consumed.
		return toBoolean(invoke(longClickMethod, new Class<?>[] { View.class }, v));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// false is returned for every touch the handler does not answer with true, including
		// ACTION_DOWN.
		return toBoolean(invoke(touchMethod, new Class<?>[] { View.class, MotionEvent.class }, v, event));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// int.class and long.class are given so that getMethod matches handlers declared with
		// primitive parameters; the arguments arrive boxed and Method.invoke unboxes them.
		invoke(itemClickMethod, new Class<?>[] { AdapterView.class, View.class, int.class, long.class },
				parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return toBoolean(invoke(itemLongClickMethod,
				new Class<?>[] { AdapterView.class, View.class, int.class, long.class }, parent, view, position, id));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		invoke(selectMethod, new Class<?>[] { AdapterView.class, View.class, int.class, long.class },
				parent, view, position, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		invoke(noSelectMethod, new Class<?>[] { AdapterView.class }, parent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		invoke(checkedMethod, new Class<?>[] { CompoundButton.class, boolean.class }, buttonView, isChecked);
	}

	/**
	 * The RadioGroup overload has its own name field, so a screen can bind checked and
	 * radioChecked to different methods.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		invoke(radioCheckedMethod, new Class<?>[] { RadioGroup.class, int.class }, group, checkedId);
	}

	/**
	 * Only a Boolean true gives true. null (a void method or a failed call) and any non-Boolean
	 * result give false.
	 */
	private static boolean toBoolean(Object result) {
		return result instanceof Boolean && (Boolean) result;
	}

	/**
	 * Calls handler.name(args); a method without parameters of that name is taken when no method
	 * with the event's parameters exists.
	 */
	private Object invoke(String name, Class<?>[] types, Object... args) {
		// A blank name such as "  " counts as unset.
		if (handler == null || name == null || name.trim().length() == 0) {
			return null;
		}
		// getMethod finds public methods only, inherited ones included, and needs exact parameter
		// types. A handler declaring onClick(Object) would therefore not match and would fall
		// through to the no-argument lookup.
		Method method = findMethod(name, types);
		Object[] callArgs = args;
		if (method == null) {
			method = findMethod(name);
			// The fallback drops the event's arguments, so the handler cannot tell which view
			// fired.
			callArgs = new Object[0];
		}
		if (method == null) {
			Log.w(TAG, "no method " + name + " in " + handler.getClass().getName());
			return null;
		}
		try {
			// Lets public methods of a non-public handler class be called, since Method.invoke
			// also checks access to the declaring class.
			method.setAccessible(true);
			return method.invoke(handler, callArgs);
		} catch (InvocationTargetException e) {
			// Logs the handler's own exception, taken from the wrapper, so the stack trace points
			// into the handler.
			Log.e(TAG, name + " of " + handler.getClass().getName() + " failed", e.getCause());
		} catch (IllegalAccessException e) {
			Log.e(TAG, name + " of " + handler.getClass().getName() + " is not accessible", e);
		}
		return null;
	}

	/**
	 * With no types given, getMethod looks up the overload without parameters.
	 */
	private Method findMethod(String name, Class<?>... types) {
		try {
			return handler.getClass().getMethod(name, types);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
