package fentanor;

import java.util.List;

import javax.swing.ListModel;

/**
 * A list that can be shown through a {@link ListModel}.
 * 
 * @param <E>
 *            the element type
 */
public interface DisplayableList<E>
	extends DisplayableCollection<E>, List<E> {

	/**
	 * A change notification that also carries the affected index.
	 */
	public interface ListChangedNotification<E>
		extends DisplayableCollection.CollectionChangedNotification<E> {
		/**
		 * Index of the affected element, so a list model can fire an event for that single
		 * position.
		 */
		public int getIndex();
	}

	public ListModel orderedListModel();

	public List<E> subList(int fromIndex, int toIndex);
}
