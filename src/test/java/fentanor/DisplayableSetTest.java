/*
 * Tests the displayable sets and shares helpers with the map tests: Recorder logs notifications
 * and ListDataEvents as strings, contents snapshots a ListModel, and copy round-trips an object
 * through Java serialization. Each test changes a set directly, in bulk, through its iterator or
 * through range views, then compares recorded strings and listed elements.
 */
package fentanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.SortedSet;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

public class DisplayableSetTest {

	/** Records each notification as "TYPE element" (or "TYPE key=value" for a map). */
	static class Recorder
		implements Observer, ListDataListener {
		/**
		 * Each recorded string in arrival order, for comparison against an expected list.
		 */
		List<String> seen = new ArrayList<String>();

		public void update(Observable o, Object arg) {
			// A map notification is logged as type, key and value; any other argument is cast to a
			// collection notification and logged as type and element.
			if (arg instanceof DisplayableMap.MapChangedNotification) {
				DisplayableMap.MapChangedNotification<?, ?> change =
					(DisplayableMap.MapChangedNotification<?, ?>) arg;
				seen.add(change.getType() + " " + change.getKey() + "=" + change.getValue());
			}
			else {
				DisplayableCollection.CollectionChangedNotification<?> change =
					(DisplayableCollection.CollectionChangedNotification<?>) arg;
				seen.add(change.getType() + " " + change.getElement());
			}
		}

		public void intervalAdded(ListDataEvent e) {
			seen.add("added " + e.getIndex0() + "-" + e.getIndex1());
		}

		public void intervalRemoved(ListDataEvent e) {
			seen.add("removed " + e.getIndex0() + "-" + e.getIndex1());
		}

		public void contentsChanged(ListDataEvent e) {
			seen.add("changed " + e.getIndex0() + "-" + e.getIndex1());
		}
	}

	/**
	 * Copies rows 0 to getSize() minus 1 into a new list, a snapshot that later changes do not
	 * alter.
	 */
	static List<Object> contents(ListModel model) {
		List<Object> contents = new ArrayList<Object>();
		for (int index = 0; index < model.getSize(); index++) {
			contents.add(model.getElementAt(index));
		}
		return contents;
	}

	/**
	 * Writes the object to an in-memory byte array and reads back a separately deserialized
	 * instance.
	 */
	static Object copy(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(o);
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void linkedHashSetNotifiesAndItsModelFollows() {
		DisplayableLinkedHashSet<String> set = new DisplayableLinkedHashSet<String>();
		Recorder recorder = new Recorder();
		set.addObserver(recorder);
		set.add("b");
		set.add("a");
		assertEquals(Arrays.asList("ELEMENT_ADDED b", "ELEMENT_ADDED a"), recorder.seen);

		// The model starts from the set's iteration order b, a; adding c appends it and removing b
		// finds its index, giving a, c.
		ListModel model = set.listModel();
		assertEquals(Arrays.<Object>asList("b", "a"), contents(model));
		set.add("c");
		set.remove("b");
		assertEquals(Arrays.<Object>asList("a", "c"), contents(model));
		Iterator<String> iterator = set.iterator();
		iterator.next();
		iterator.remove();
		assertEquals(Arrays.<Object>asList("c"), contents(model));
		assertEquals(Collections.singleton("c"), set);
		set.clear();
		assertEquals(0, model.getSize());
		assertTrue(set.isEmpty());
	}

	@Test
	public void bulkChangesNotifyEachElement() {
		DisplayableLinkedHashSet<Integer> set =
			new DisplayableLinkedHashSet<Integer>(Arrays.asList(1, 2, 3));
		ListModel model = set.listModel();
		Recorder recorder = new Recorder();
		set.addObserver(recorder);
		// Trace: 3 is already present, so only 4 notifies; removeAll removes 1 and ignores 9;
		// retainAll removes 3, so the model goes from 1, 2, 3 to 2, 4.
		assertTrue(set.addAll(Arrays.asList(3, 4)));
		assertTrue(set.removeAll(Arrays.asList(1, 9)));
		assertTrue(set.retainAll(Arrays.asList(2, 4)));
		assertEquals(Arrays.asList("ELEMENT_ADDED 4", "ELEMENT_REMOVED 1", "ELEMENT_REMOVED 3"),
			recorder.seen);
		assertEquals(Arrays.<Object>asList(2, 4), contents(model));
	}

	@Test
	public void duplicateAddOrMissingRemoveChangesNothing() {
		DisplayableTreeSet<String> set = new DisplayableTreeSet<String>(Arrays.asList("a"));
		ListModel listModel = set.listModel();
		ListModel orderedModel = set.orderedListModel();
		Recorder recorder = new Recorder();
		set.addObserver(recorder);
		// A refused add, a missing remove and a removeAll matching nothing each return false and
		// notify nothing.
		assertEquals(false, set.add("a"));
		assertEquals(false, set.remove("z"));
		assertEquals(false, set.removeAll(Arrays.asList("z")));
		assertTrue(recorder.seen.isEmpty());
		assertEquals(Arrays.<Object>asList("a"), contents(listModel));
		assertEquals(Arrays.<Object>asList("a"), contents(orderedModel));
	}

	@Test
	public void treeSetModelKeepsSortedOrder() {
		DisplayableTreeSet<Integer> set = new DisplayableTreeSet<Integer>(Arrays.asList(5, 1, 3));
		ListModel model = set.orderedListModel();
		Recorder events = new Recorder();
		model.addListDataListener(events);
		assertEquals(Arrays.<Object>asList(1, 3, 5), contents(model));
		// 2 sorts in at index 1; 3 then sits at index 2 of 1, 2, 3, 5; clearing the three
		// remaining rows is expected as one removed 0-2 event.
		set.add(2);
		assertEquals(Arrays.<Object>asList(1, 2, 3, 5), contents(model));
		set.remove(3);
		assertEquals(Arrays.<Object>asList(1, 2, 5), contents(model));
		assertEquals(1, (int) set.first());
		assertEquals(5, (int) set.last());
		set.clear();
		assertEquals(Arrays.asList("added 1-1", "removed 2-2", "removed 0-2"), events.seen);
		assertEquals(0, model.getSize());

		DisplayableTreeSet<Integer> reversed =
			new DisplayableTreeSet<Integer>(Collections.<Integer> reverseOrder());
		reversed.addAll(Arrays.asList(1, 5, 3));
		assertEquals(Arrays.<Object>asList(5, 3, 1), contents(reversed.orderedListModel()));
	}

	@Test
	public void serializedSetKeepsItsElements() throws Exception {
		DisplayableHashSet<String> set = new DisplayableHashSet<String>(Arrays.asList("x", "y"));
		// Observable is not Serializable, so the observer registered here is not written and the
		// read copy starts with none, yet must still take an add and give a fresh model of three
		// elements.
		set.listModel();
		DisplayableHashSet<String> read = (DisplayableHashSet<String>) copy(set);
		assertEquals(set, read);
		read.add("z");
		assertEquals(3, read.listModel().getSize());
	}

	@Test
	public void rangesPassTheirChangesOnToTheSet() {
		DisplayableTreeSet<Integer> set = new DisplayableTreeSet<Integer>(Arrays.asList(1, 3, 5, 7));
		ListModel model = set.orderedListModel();
		// headSet(5) accepts 2 and the change reaches the whole set's model; tailSet(5) then
		// removes 7 the same way.
		set.headSet(5).add(2);
		assertEquals(Arrays.<Object>asList(1, 2, 3, 5, 7), contents(model));
		set.tailSet(5).remove(7);
		assertEquals(Arrays.asList(1, 2, 3, 5), new ArrayList<Integer>(set));
		assertEquals(Arrays.<Object>asList(1, 2, 3, 5), contents(model));
		SortedSet<Integer> range = set.subSet(2, 6);
		// A range of a range still passes removals on: 2 goes through subSet(2, 6).headSet(3), and
		// clearing subSet(2, 6) removes 3 and 5, leaving 1.
		range.headSet(3).remove(2);
		assertEquals(Arrays.<Object>asList(1, 3, 5), contents(model));
		range.clear();
		assertEquals(Arrays.asList(1), new ArrayList<Integer>(set));
		assertEquals(Arrays.<Object>asList(1), contents(model));
	}

	@Test
	public void rangesRefuseOutOfRangeElementsAndOtherObservers() {
		DisplayableTreeSet<Integer> set = new DisplayableTreeSet<Integer>(Arrays.asList(1, 3, 5, 7));
		ListModel model = set.orderedListModel();
		DisplayableTreeSet<Integer> head = (DisplayableTreeSet<Integer>) set.headSet(5);
		try {
			// 9 lies outside headSet(5), so the add is refused and the model keeps 1, 3, 5, 7.
			head.add(9);
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		assertEquals(Arrays.<Object>asList(1, 3, 5, 7), contents(model));
		try {
			// The range view is expected to refuse both a model of its own and observers.
			head.orderedListModel();
			fail();
		}
		catch (UnsupportedOperationException expected) {
		}
		try {
			head.addObserver(new Recorder());
			fail();
		}
		catch (UnsupportedOperationException expected) {
		}
	}
}
