package fentanor;

import java.util.Collection;
import java.util.Observer;

import javax.swing.ListModel;

/**
 * A collection that can be shown through a {@link ListModel} and observed
 * for changes.
 * 
 * @param <E>
 *            the element type
 */
public interface DisplayableCollection<E>
	extends Collection<E> {

	/**
	 * A change notification for a single element; a CLEARED one carries none.
	 */
	public interface CollectionChangedNotification<E>
		extends ChangeNotification {
		public E getElement();
	}

	public ListModel listModel();

	public void addObserver(Observer observer);

	public void deleteObservers();
}
