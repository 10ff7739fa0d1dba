// Stand-in for android-wheel's kankan.wheel.widget.adapters.WheelViewAdapter (served by no
// registry): what the stand-in WheelView needs from an adapter.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
	int getItemsCount();

	CharSequence getItemText(int index);
}
