/*
 * Base for list models that keep their own copy of an observed collection or map and replay its
 * change notifications as Swing list data events. update dispatches on the notification type to
 * the subclass's clear, add, remove or replace, which edit the copy and fire their own events;
 * only the clear case fires its event here. ForCollection lists elements, and ForMap lists the
 * values of copied entries.
 */
package fentanor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

/**
 * A ListModel that mirrors an observed collection or map and turns its
 * change notifications into list data events.
 */
public abstract class ListModelAdapter
	extends AbstractListModel
	implements ListModel, Observer {
	/**
	 * Adapter holding a copy of a collection's elements.
	 */
	abstract static class ForCollection<E>
		extends ListModelAdapter {

		Vector<E> elements;

		ForCollection(Collection<E> collection) {
			elements = new Vector<E>(collection);
		}

		public Object getElementAt(int index) {
			return elements.elementAt(index);
		}

		public int getSize() {
			return elements.size();
		}

		void clear() {
			elements.clear();
		}
	}

	/**
	 * Adapter holding copies of a map's entries; the list shows their values.
	 */
	abstract static class ForMap<K, V>
		extends ListModelAdapter {

		Vector<Map.Entry<K, V>> pairs =
			new Vector<Map.Entry<K, V>>();

		ForMap(Map<K, V> map) {
			Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<K, V> entry = iterator.next();
				// Stores a new Entry holding the current key and value rather than the map's own
				// entry, so the list keeps its snapshot until a notification updates it.
				pairs.add(new AbstractDisplayableMap.Notification.Entry<K, V>(
					entry.getKey(), entry.getValue()));
			}
		}

		public Object getElementAt(int index) {
			return pairs.get(index).getValue();
		}

		public int getSize() {
			return pairs.size();
		}

		void clear() {
			pairs.clear();
		}
	}

	@Override
	public void update(Observable observable, Object arg) {
		ChangeNotification change = (ChangeNotification) arg;
		switch (change.getType()) {
			case CLEARED:
				// Size is read before clearing so the removed interval covers the old rows, for
				// example 3 rows gives 0 to 2; an empty copy gives 0 to -1.
				int oldSize = getSize();
				clear();
				fireIntervalRemoved(this, 0, oldSize - 1);
				break;
			case ELEMENT_ADDED:
				add(change);
				break;
			case ELEMENT_REMOVED:
				remove(change);
				break;
			case ELEMENT_MODIFIED:
				replace(change);
				break;
			// Other change types leave the model untouched.
			default:
				break;
		}
	}

	abstract void clear();

	abstract void add(Object change);

	abstract void remove(Object change);

	abstract void replace(Object change);
}
