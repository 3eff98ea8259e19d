package fentanor;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import javax.swing.ListModel;

/**
 * A map that can be shown through a {@link ListModel} and observed for
 * changes.
 * 
 * @param <K>
 *            the key type
 * @param <V>
 *            the value type
 */
public interface DisplayableMap<K, V>
	extends Map<K, V> {

	/**
	 * A change notification for a single map entry.
	 * 
	 * @param <K>
	 *            the key type
	 * @param <V>
	 *            the value type
	 */
	public interface MapChangedNotification<K, V>
		extends ChangeNotification {
		public ChangeType getType();

		/**
		 * Entry holding both key and value, which the list models search for and store.
		 */
		public Map.Entry<K, V> getEntry();

		public K getKey();

		public V getValue();
	}

	public ListModel listModel();

	public ListModel valueOrderedListModel();

	public ListModel valueOrderedListModel(Comparator<V> comparator);

	/**
	 * Observers receive change notifications as the update argument, and ListModelAdapter casts
	 * each one to ChangeNotification.
	 */
	public void addObserver(Observer observer);

	public void deleteObservers();

	public Set<Map.Entry<K, V>> entrySet();

	public Set<K> keySet();

	public Collection<V> values();
}
