package fentanor;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.swing.ListModel;

/**
 * A map that notifies its observers of every change made through it, backed
 * by the map that a subclass supplies.
 * 
 * @param <K>
 *            the key type
 * @param <V>
 *            the value type
 */
public abstract class AbstractDisplayableMap<K, V>
	extends Observable
	implements DisplayableMap<K, V>, Serializable {

	/**
	 * A change of one entry, or of the whole map when CLEARED.
	 */
	static class Notification<K, V>
		implements MapChangedNotification<K, V> {

		/**
		 * A copy of a key and its value, which the list models keep.
		 */
		static class Entry<K, V>
			implements Map.Entry<K, V> {

			private K key;

			private V value;

			Entry(K key, V value) {
				this.key = key;
				this.value = value;
			}

			public K getKey() {
				return key;
			}

			public V getValue() {
				return value;
			}

			public V setValue(V value) {
				throw new UnsupportedOperationException();
			}
		}

		private ChangeType type;

		private Entry<K, V> entry;

		Notification(ChangeType type, K key, V value) {
			this.type = type;
			this.entry = new Entry<K, V>(key, value);
		}

		public ChangeType getType() {
			return type;
		}

		public Map.Entry<K, V> getEntry() {
			return entry;
		}

		public K getKey() {
			return entry.getKey();
		}

		public V getValue() {
			return entry.getValue();
		}
	}

	/**
	 * A model of the map's entries that finds a removed entry by its key.
	 */
	private abstract class KeyedListModel
		extends ListModelAdapter.ForMap<K, V> {

		KeyedListModel() {
			super(encapsulatedMap);
		}

		int indexOf(Object change) {
			K key = ((MapChangedNotification<K, V>) change).getKey();
			int index = 0;
			while (key == null ? pairs.get(index).getKey() != null
				: !key.equals(pairs.get(index).getKey())) {
				index++;
			}
			return index;
		}

		void remove(Object change) {
			int index = indexOf(change);
			pairs.remove(index);
			fireIntervalRemoved(this, index, index);
		}
	}

	/**
	 * An iterator over the map's entries whose removals notify, giving each
	 * entry as an element of a view.
	 */
	private abstract class ViewIterator<T>
		implements Iterator<T> {

		private Iterator<Map.Entry<K, V>> iterator =
			encapsulatedMap.entrySet().iterator();

		private K key;

		private V value;

		abstract T element(Map.Entry<K, V> entry);

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public T next() {
			// Key and value are kept now, as a TreeMap may reuse the entry once it is removed.
			Map.Entry<K, V> entry = iterator.next();
			key = entry.getKey();
			value = entry.getValue();
			return element(entry);
		}

		public void remove() {
			iterator.remove();
			changed(new Notification<K, V>(ChangeType.ELEMENT_REMOVED, key, value));
		}
	}

	Map<K, V> encapsulatedMap;

	AbstractDisplayableMap(Map<K, V> encapsulatedMap) {
		this.encapsulatedMap = encapsulatedMap;
	}

	void changed(Notification<K, V> notification) {
		setChanged();
		notifyObservers(notification);
	}

	/*
	 * A ListModel that follows the map, listing its values in the map's
	 * order and appending added ones.
	 */
	public ListModel listModel() {
		return new KeyedListModel() {
			{
				AbstractDisplayableMap.this.addObserver(this);
			}

			void add(Object change) {
				pairs.add(((MapChangedNotification<K, V>) change).getEntry());
				fireIntervalAdded(this, pairs.size() - 1, pairs.size() - 1);
			}

			void replace(Object change) {
				int index = indexOf(change);
				pairs.set(index, ((MapChangedNotification<K, V>) change).getEntry());
				fireContentsChanged(this, index, index);
			}
		};
	}

	/*
	 * A ListModel that follows the map, listing its values in their natural
	 * order; they must implement Comparable or the cast below throws
	 * ClassCastException.
	 */
	public ListModel valueOrderedListModel() {
		return valueOrderedListModel(new Comparator<V>() {
			public int compare(V o1, V o2) {
				return ((Comparable) o1).compareTo(o2);
			}
		});
	}

	/*
	 * A ListModel that follows the map, listing its values in the
	 * comparator's order.
	 */
	public ListModel valueOrderedListModel(final Comparator<V> comparator) {
		return new KeyedListModel() {
			private Comparator<Map.Entry<K, V>> displayComparator = new Comparator<Map.Entry<K, V>>() {
				public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
					return comparator.compare(o1.getValue(), o2.getValue());
				}
			};
			{
				Collections.sort(pairs, displayComparator);
				AbstractDisplayableMap.this.addObserver(this);
			}

			void add(Object change) {
				Map.Entry<K, V> entry = ((MapChangedNotification<K, V>) change).getEntry();
				// An equal value may be listed already; the new entry goes beside it.
				int index = Collections.binarySearch(pairs, entry, displayComparator);
				if (index < 0) {
					index = -(index + 1);
				}
				pairs.add(index, entry);
				fireIntervalAdded(this, index, index);
			}

			/* A modified entry moves to the place of its new value. */
			void replace(Object change) {
				remove(change);
				add(change);
			}
		};
	}

	public void clear() {
		encapsulatedMap.clear();
		changed(new Notification<K, V>(ChangeType.CLEARED, null, null));
	}

	public boolean containsKey(Object key) {
		return encapsulatedMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return encapsulatedMap.containsValue(value);
	}

	/*
	 * The entry, key and value views follow the map, and a removal through
	 * any of them notifies like remove does.
	 */
	public Set<Map.Entry<K, V>> entrySet() {
		return new AbstractSet<Map.Entry<K, V>>() {
			public Iterator<Map.Entry<K, V>> iterator() {
				return new ViewIterator<Map.Entry<K, V>>() {
					Map.Entry<K, V> element(Map.Entry<K, V> entry) {
						return entry;
					}
				};
			}

			public int size() {
				return encapsulatedMap.size();
			}
		};
	}

	public V get(Object key) {
		return encapsulatedMap.get(key);
	}

	public boolean isEmpty() {
		return encapsulatedMap.isEmpty();
	}

	public Set<K> keySet() {
		return new AbstractSet<K>() {
			public Iterator<K> iterator() {
				return new ViewIterator<K>() {
					K element(Map.Entry<K, V> entry) {
						return entry.getKey();
					}
				};
			}

			public int size() {
				return encapsulatedMap.size();
			}
		};
	}

	public V put(K key, V value) {
		ChangeType type =
			encapsulatedMap.containsKey(key) ? ChangeType.ELEMENT_MODIFIED
				: ChangeType.ELEMENT_ADDED;
		V oldValue = encapsulatedMap.put(key, value);
		changed(new Notification<K, V>(type, key, value));
		return oldValue;
	}

	public void putAll(Map<? extends K, ? extends V> m) {
		for (Map.Entry<? extends K, ? extends V> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	public V remove(Object key) {
		if (!encapsulatedMap.containsKey(key)) {
			return null;
		}
		V oldValue = encapsulatedMap.remove(key);
		changed(new Notification<K, V>(ChangeType.ELEMENT_REMOVED, (K) key, oldValue));
		return oldValue;
	}

	public int size() {
		return encapsulatedMap.size();
	}

	public Collection<V> values() {
		return new AbstractCollection<V>() {
			public Iterator<V> iterator() {
				return new ViewIterator<V>() {
					V element(Map.Entry<K, V> entry) {
						return entry.getValue();
					}
				};
			}

			public int size() {
				return encapsulatedMap.size();
			}
		};
	}

	public boolean equals(Object o) {
		return encapsulatedMap.equals(o);
	}

	public int hashCode() {
		return encapsulatedMap.hashCode();
	}

	public String toString() {
		return encapsulatedMap.toString();
	}
}
