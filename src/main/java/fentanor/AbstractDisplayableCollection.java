package fentanor;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Observable;

import javax.swing.ListModel;

/**
 * A collection that notifies its observers of every change made through it,
 * backed by the collection that a subclass supplies.
 * 
 * @param <E>
 *            the element type
 */
public abstract class AbstractDisplayableCollection<E>
	extends Observable
	implements DisplayableCollection<E>, Serializable {

	/**
	 * A change of one element, or of the whole collection when CLEARED.
	 */
	static class Notification<E>
		implements CollectionChangedNotification<E> {

		private ChangeType type;

		private E element;

		Notification(ChangeType type, E element) {
			this.type = type;
			this.element = element;
		}

		public ChangeType getType() {
			return type;
		}

		public E getElement() {
			return element;
		}
	}

	Collection<E> encapsulatedCollection;

	AbstractDisplayableCollection(Collection<E> encapsulatedCollection) {
		this.encapsulatedCollection = encapsulatedCollection;
	}

	void changed(Notification<E> notification) {
		setChanged();
		notifyObservers(notification);
	}

	/*
	 * A ListModel that follows the collection, listing its elements in the
	 * collection's iteration order and appending added ones.
	 */
	public ListModel listModel() {
		return new ListModelAdapter.ForCollection<E>(encapsulatedCollection) {
			{
				AbstractDisplayableCollection.this.addObserver(this);
			}

			void add(Object change) {
				elements.add(((CollectionChangedNotification<E>) change).getElement());
				fireIntervalAdded(this, elements.size() - 1, elements.size() - 1);
			}

			void remove(Object change) {
				int index =
					elements.indexOf(((CollectionChangedNotification<E>) change).getElement());
				elements.remove(index);
				fireIntervalRemoved(this, index, index);
			}

			void replace(Object change) {
				/* element modifications are not supported by this model */
				throw new UnsupportedOperationException();
			}
		};
	}

	public boolean add(E e) {
		if (!encapsulatedCollection.add(e)) {
			return false;
		}
		changed(new Notification<E>(ChangeType.ELEMENT_ADDED, e));
		return true;
	}

	public boolean addAll(Collection<? extends E> c) {
		boolean modified = false;
		for (E e : c) {
			modified |= add(e);
		}
		return modified;
	}

	public void clear() {
		encapsulatedCollection.clear();
		changed(new Notification<E>(ChangeType.CLEARED, null));
	}

	public boolean contains(Object o) {
		return encapsulatedCollection.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return encapsulatedCollection.containsAll(c);
	}

	public boolean isEmpty() {
		return encapsulatedCollection.isEmpty();
	}

	/*
	 * Removal through the returned iterator notifies like remove does.
	 */
	public Iterator<E> iterator() {
		final Iterator<E> iterator = encapsulatedCollection.iterator();
		return new Iterator<E>() {
			private E current;

			public boolean hasNext() {
				return iterator.hasNext();
			}

			public E next() {
				return current = iterator.next();
			}

			public void remove() {
				iterator.remove();
				changed(new Notification<E>(ChangeType.ELEMENT_REMOVED, current));
			}
		};
	}

	public boolean remove(Object o) {
		if (!encapsulatedCollection.remove(o)) {
			return false;
		}
		changed(new Notification<E>(ChangeType.ELEMENT_REMOVED, (E) o));
		return true;
	}

	public boolean removeAll(Collection<?> c) {
		return removeWhere(c, true);
	}

	public boolean retainAll(Collection<?> c) {
		return removeWhere(c, false);
	}

	/* Removes through iterator() each element whose presence in c is the given one. */
	private boolean removeWhere(Collection<?> c, boolean inC) {
		boolean modified = false;
		Iterator<E> iter = iterator();
		while (iter.hasNext()) {
			if (c.contains(iter.next()) == inC) {
				iter.remove();
				modified = true;
			}
		}
		return modified;
	}

	public int size() {
		return encapsulatedCollection.size();
	}

	public Object[] toArray() {
		return encapsulatedCollection.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return encapsulatedCollection.toArray(a);
	}

	public boolean equals(Object o) {
		return encapsulatedCollection.equals(o);
	}

	public int hashCode() {
		return encapsulatedCollection.hashCode();
	}

	public String toString() {
		return encapsulatedCollection.toString();
	}
}
