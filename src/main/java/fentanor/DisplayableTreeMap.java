/*
 * Wraps a TreeMap, passes the sorted-map queries to it, and returns its ranges as SubMap wrappers.
 * keyOrderedListModel copies the entries into a list model and registers that model as an observer
 * of this map. The model then keeps its copy in key order by binary search, using the map's
 * comparator, or natural order when there is none. A SubMap holds a live range view, and its
 * observer sends each change notification it receives on to the parent map's changed method, so
 * the parent's observers see edits made through the range.
 */
package fentanor;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.ListModel;

/**
 * A displayable sorted map backed by a {@link TreeMap}.
 * 
 * @param <K>
 *            the key type
 * @param <V>
 *            the value type
 */
public class DisplayableTreeMap<K, V>
	extends AbstractDisplayableMap<K, V>
	implements DisplayableSortedMap<K, V>, Cloneable, Serializable {

	public DisplayableTreeMap() {
		super(new TreeMap<K, V>());
	}

	public DisplayableTreeMap(Comparator<? super K> c) {
		super(new TreeMap<K, V>(c));
	}

	public DisplayableTreeMap(Map<? extends K, ? extends V> m) {
		super(new TreeMap<K, V>(m));
	}

	public DisplayableTreeMap(SortedMap<? extends K, ? extends V> s) {
		super(new TreeMap<K, V>(s));
	}

	/*
	 * A ListModel that follows the map, listing its values in key-sorted
	 * order.
	 */
	public ListModel keyOrderedListModel() {
		return new ListModelAdapter.ForMap<K, V>(encapsulatedMap) {
			// Compares keys only, so a binary search over pairs finds an entry by its key even
			// when the notification carries a different value.
			private Comparator<Map.Entry<K, V>> displayComparator = new Comparator<Map.Entry<K, V>>() {
				private Comparator<? super K> keyComparator;
				{
					if (DisplayableTreeMap.this.comparator() != null) {
						keyComparator = DisplayableTreeMap.this.comparator();
					}
					else {
						// With no comparator the keys are cast to Comparable, the same natural
						// order TreeMap uses; a key that is not Comparable throws
						// ClassCastException here.
						keyComparator = new Comparator<K>() {
							public int compare(K o1, K o2) {
								return ((Comparable) o1).compareTo(o2);
							}
						};
					}
				}

				public int compare(Map.Entry<K, V> o1,
					Map.Entry<K, V> o2) {
					return keyComparator.compare(o1.getKey(), o2.getKey());
				}
			};
			{
				// Registers in the initializer, so the model gets notifications as soon as it is
				// built.
				DisplayableTreeMap.this.addObserver(this);
			}

			void add(Object change) {
				// For an absent key, binarySearch returns -(insertion point) - 1, so this recovers
				// the insertion point. For example, with keys [a, c], adding b returns -2, and
				// -(-2 + 1) = 1 places b between them.
				int index =
					-(Collections.binarySearch(pairs,
						((MapChangedNotification<K, V>) change).getEntry(),
						displayComparator) + 1);
				pairs.add(index,
					((MapChangedNotification<K, V>) change).getEntry());
				fireIntervalAdded(this, index, index);
			}

			void remove(Object change) {
				// The key must already be in pairs, so the search returns its position.
				int index =
					Collections.binarySearch(pairs,
						((MapChangedNotification<K, V>) change).getEntry(),
						displayComparator);
				pairs.remove(index);
				fireIntervalRemoved(this, index, index);
			}

			void replace(Object change) {
				int index =
					Collections.binarySearch(pairs,
						((MapChangedNotification<K, V>) change).getEntry(),
						displayComparator);
				// set keeps the row in place, because the key, and so the order, is unchanged and
				// only the value differs.
				pairs.set(index,
					((MapChangedNotification<K, V>) change).getEntry());
				fireContentsChanged(this, index, index);
			}
		};
	}

	public Comparator<? super K> comparator() {
		// Every constructor backs this with a TreeMap, and a range with a range of one, so the cast holds.
		return ((SortedMap<K, V>) encapsulatedMap).comparator();
	}

	public K firstKey() {
		return ((SortedMap<K, V>) encapsulatedMap).firstKey();
	}

	public SortedMap<K, V> headMap(K toKey) {
		return new SubMap(((SortedMap<K, V>) encapsulatedMap).headMap(toKey));
	}

	public K lastKey() {
		return ((SortedMap<K, V>) encapsulatedMap).lastKey();
	}

	public SortedMap<K, V> subMap(K fromKey, K toKey) {
		return new SubMap(
			((SortedMap<K, V>) encapsulatedMap).subMap(fromKey, toKey));
	}

	public SortedMap<K, V> tailMap(K fromKey) {
		return new SubMap(((SortedMap<K, V>) encapsulatedMap).tailMap(fromKey));
	}

	/**
	 * A range of this map whose changes are passed on to this map's
	 * observers.
	 */
	private class SubMap
		extends DisplayableTreeMap<K, V> {

		SubMap(SortedMap<K, V> encapsulatedSubMap) {
			super(encapsulatedSubMap);
			// The super call stored a TreeMap copy; storing the range view itself makes edits
			// reach the parent's backing map.
			encapsulatedMap = encapsulatedSubMap;
			// Calls super.addObserver directly because this class's own addObserver throws for any
			// observer but itself.
			super.addObserver(new Observer() {
				public void update(Observable o, Object arg) {
					DisplayableTreeMap.this.changed((AbstractDisplayableMap.Notification) arg);
				}
			});
		}

		/* Clears by removing every entry through the entry set's iterator. */
		public void clear() {
			// Removes entries one at a time through this map's entry set, so keys outside the
			// range stay in the parent.
			Iterator<Map.Entry<K, V>> iter =
				entrySet().iterator();
			while (iter.hasNext()) {
				iter.next();
				iter.remove();
			}
		}

		/**
		 * Any observer other than this SubMap is refused, so callers cannot attach observers to a
		 * range.
		 */
		public void addObserver(Observer o)
			throws UnsupportedOperationException {
			if (o != this) {
				throw new UnsupportedOperationException();
			}
		}

		/**
		 * Refused outright, which keeps the forwarding observer added in the constructor in place.
		 */
		public void deleteObservers()
			throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}
	}
}
