/*
 * Wraps a TreeSet, passes the sorted-set queries to it, and returns its ranges as SubSet wrappers.
 * orderedListModel copies the elements into a list model, registers that model as this set's
 * observer, and keeps the copy sorted by binary search with the set's comparator, or natural order
 * when there is none. The model handles additions, removals and clears, but not element
 * modifications. A SubSet holds a live range view and forwards each notification it receives to
 * the parent's changed method, so observers of the whole set see edits made through the range.
 */
package fentanor;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ListModel;

/**
 * A displayable sorted set backed by a {@link TreeSet}.
 * 
 * @param <E>
 *            the element type
 */
public class DisplayableTreeSet<E>
	extends AbstractDisplayableSet<E>
	implements DisplayableSortedSet<E>, Cloneable, Serializable {

	public DisplayableTreeSet() {
		super(new TreeSet<E>());
	}

	public DisplayableTreeSet(Collection<? extends E> c) {
		super(new TreeSet<E>(c));
	}

	public DisplayableTreeSet(Comparator<? super E> c) {
		super(new TreeSet<E>(c));
	}

	public DisplayableTreeSet(SortedSet<E> s) {
		super(new TreeSet<E>(s));
	}

	/*
	 * A ListModel that follows the set, listing its elements in sorted
	 * order.
	 */
	public ListModel orderedListModel() {
		// The copy is taken in the TreeSet's iteration order, which is already sorted, so binary
		// search is valid from the start.
		return new ListModelAdapter.ForCollection<E>(encapsulatedCollection) {
			private Comparator<? super E> displayComparator;
			{
				if (DisplayableTreeSet.this.comparator() != null) {
					displayComparator = DisplayableTreeSet.this.comparator();
				}
				else {
					// Without a comparator the elements are cast to Comparable; an element that is
					// not Comparable throws ClassCastException.
					displayComparator = new Comparator<E>() {
						public int compare(E o1, E o2) {
							return ((Comparable) o1).compareTo(o2);
						}
					};
				}

				// Registers during construction, so the model follows every later change that this
				// set reports.
				DisplayableTreeSet.this.addObserver(this);
			}

			void add(Object change) {
				// An absent element gives -(insertion point) - 1, and negating after adding one
				// recovers the insertion point. For example, with [2, 5], adding 4 returns -2,
				// giving index 1.
				int index =
					-(Collections.binarySearch(
						elements,
						((CollectionChangedNotification<E>) change).getElement(),
						displayComparator) + 1);
				elements.add(index,
					((CollectionChangedNotification<E>) change).getElement());
				fireIntervalAdded(this, index, index);
			}

			void remove(Object change) {
				// The element must be present in elements, so the search yields its row.
				int index =
					Collections.binarySearch(
						elements,
						((CollectionChangedNotification<E>) change).getElement(),
						displayComparator);
				elements.remove(index);
				fireIntervalRemoved(this, index, index);
			}

			void replace(Object change) {
				/* element modifications are not supported by this model */
				throw new UnsupportedOperationException();
			}
		};
	}

	public Comparator<? super E> comparator() {
		// encapsulatedCollection holds a TreeSet from the constructors or a range view in a
		// SubSet, both SortedSets, so the cast holds.
		return ((SortedSet<E>) encapsulatedCollection).comparator();
	}

	public E first() {
		return ((SortedSet<E>) encapsulatedCollection).first();
	}

	public SortedSet<E> headSet(E toElement) {
		return new SubSet(
			((SortedSet<E>) encapsulatedCollection).headSet(toElement));
	}

	public E last() {
		return ((SortedSet<E>) encapsulatedCollection).last();
	}

	public SortedSet<E> subSet(E fromElement, E toElement) {
		return new SubSet(
			((SortedSet<E>) encapsulatedCollection).subSet(fromElement,
				toElement));
	}

	public SortedSet<E> tailSet(E fromElement) {
		return new SubSet(
			((SortedSet<E>) encapsulatedCollection).tailSet(fromElement));
	}

	/**
	 * A range of this set whose changes are passed on to this set's
	 * observers.
	 */
	private class SubSet
		extends DisplayableTreeSet<E> {

		SubSet(SortedSet<E> encapsulatedSubset) {
			super(encapsulatedSubset);
			// Replaces the TreeSet copy made by the super call with the live range view, so edits
			// reach the parent's backing set.
			encapsulatedCollection = encapsulatedSubset;
			// Calls super.addObserver directly because this class's own addObserver rejects every
			// observer but itself.
			super.addObserver(new Observer() {
				public void update(Observable o, Object arg) {
					DisplayableTreeSet.this
						.changed((AbstractDisplayableCollection.Notification) arg);
				}
			});
		}

		/* Clears by removing every element through the iterator. */
		public void clear() {
			// Removes elements one by one through the range view, so elements outside the range
			// stay in the parent.
			Iterator<E> iter = iterator();
			while (iter.hasNext()) {
				iter.next();
				iter.remove();
			}
		}

		/**
		 * Only the SubSet itself may be passed; any other observer throws.
		 */
		public void addObserver(Observer o)
			throws UnsupportedOperationException {
			if (o != this) {
				throw new UnsupportedOperationException();
			}
		}

		/**
		 * Refused outright, which keeps the forwarding observer installed in the constructor.
		 */
		public void deleteObservers()
			throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}
	}
}
