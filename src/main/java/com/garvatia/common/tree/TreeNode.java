package com.garvatia.common.tree;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Class representing node in tree.
 */
public class TreeNode extends AbstractCollection implements Cloneable {

	/**
	 * Container of children TreeNodes.
	 */
	protected ArrayList children = new ArrayList();

	/**
	 * Data stored in this TreeNode.
	 */
	protected Object data = null;

	/**
	 * Reference to parent TreeNode.
	 */
	protected TreeNode parent = null;

	/**
	 * Level in the tree, count from 1.
	 */
	protected int level = 1;

	/**
	 * Order of the TreeNode in the tree.
	 */
	protected int order = 0;

	/**
	 * Default constructor.
	 */
	public TreeNode() { }

	/**
	 * Constructor, sets data parameter.
	 */
	public TreeNode(Object object) {
		data = object;
	}

	/**
	 * Gets the parent.
	 * @return the parent node of this node
	 */
	public TreeNode getParent() {
		return parent;
	}

	/**
	 * Sets the parent node.
	 * @param parent parent node to set for this node.
	 */
	public void setParent(TreeNode parent) {
		// Passing null detaches this node and resets order to 0. A non-null parent goes through
		// addChild, which also detaches this node from its old parent.
		if (parent == null) {
			// remove this node from the current parent
			if (this.parent != null)
				this.parent.removeChild(this);
			this.parent = null;
			order = 0;
		}
		else {
			// set parent, and add this in parent's child list.
			// method addChild(TreeNode node) does all of this.
			parent.addChild(this);
		}
		// Levels in the whole subtree depend on this node's level, so they are recomputed here.
		updateLevel();
	}

	/**
	 * Gets a list of children for this node.
	 * @return list containing children TreeNodes of this node.
	 */
	public List getChildren() {
		// Returns a copy, so callers can change the list without touching the tree.
		return new ArrayList(children);
	}

	/**
	 * Sets the children for this TreeNode and removes the existing ones.
	 * @param children list of children to set for this node .
	 */
	public void setChildren(List children) throws IllegalArgumentException {
		// remove the known children
		clear();

		if (children == null)
			return;

		for (int i = 0; i < children.size(); i++) {
			Object node = children.get(i);

			if (! (node instanceof TreeNode)) {
				// Detaches the children already added, so no partial list remains. Those nodes
				// were already taken from their previous parents and are not restored.
				clear();
				throw new IllegalArgumentException("Child is not a TreeNode type.");
			}

			TreeNode child = (TreeNode) node;

			addChild(child);
		}
	}

	/**
	 * Adds a child node to this node's child list. Sets the parent of childNode to this node.
	 * If childNode is not last node in the child list then it is added at the end.
	 * @param child node to add to this node's child list.
	 */
	public void addChild(TreeNode child) {
		if (child == null)
			return;

		if (child == this)
			throw new IllegalArgumentException("Can not add a node to itself.");

		// Adding an existing child again is ignored and keeps its order.
		if (children.contains(child))
			return;

		// Detaching first keeps a node in at most one child list.
		if (child.getParent() != null)
			child.getParent().removeChild(child);

		// parent must be set before updateLevel, since level is parent.level + 1.
		child.parent = this;
		child.updateLevel();
		children.add(child);
		// Order is 1-based: the first child gets 1.
		child.order = children.size();
	}

	/**
	 * Removes a child node from this node's child list. The parent is unset for the
	 * removed child.
	 * @param child child to remove from the child list.
	 */
	public TreeNode removeChild(TreeNode child) {
		int index = children.indexOf(child);

		if (index == -1)
			return null;

		// The child must leave the list before setParent(null). That call invokes removeChild
		// again, which then finds nothing and returns, instead of recursing forever.
		TreeNode node = (TreeNode) children.remove(index);
		node.setParent(null);

		// repair the order
		for (int i = index; i < children.size(); i++) {
			TreeNode sibling = (TreeNode) children.get(i);
			sibling.order = i + 1;
		}
		return node;
	}


	/**
	 * Removes all children of this node.
	 */
	public void removeChildren() {
		// Iterates over a copy because setParent(null) removes entries from children during the
		// loop.
		List current = getChildren();
		for (int i = 0; i < current.size(); i++) {
			TreeNode child = (TreeNode) current.get(i);
			child.setParent(null);
		}

		children = new ArrayList();
	}

	/**
	 * Returns level of this node in the tree, level starts with 1.
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * This method returns order the node has among its
	 * siblings. Order starts with 1.
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * Returns id of the node. Id is a string of '.' separated orders of all nodes on the path from root.
	 * Id for a root is just order.
	 */
	public String getId() {
		List path = getPath();

		StringBuffer id = new StringBuffer();

		for (int i = 0; i < path.size(); i++) {
			TreeNode node = (TreeNode) path.get(i);
			id.append(node.order);
			if (i < path.size() - 1)
				id.append('.');
		}
		return id.toString();
	}


	/**
	 * Gets the next sibling of this node.
	 * @return next sibling of this node or null if it is the last one.
	 */
	public TreeNode getNextSibling() {
		if (parent == null)
			return null;

		List siblings = parent.getChildren();

		int currentNode = siblings.indexOf(this);

		if (currentNode < 0 || currentNode >= siblings.size() - 1)
			return null;

		return (TreeNode) siblings.get(currentNode + 1);
	}

	/**
	 * Gets the previous sibling of this node.
	 * @return previous sibling of this node or null if it is the first one.
	 */
	public TreeNode getPreviousSibling() {
		if (parent == null)
			return null;

		List siblings = parent.getChildren();

		int currentNode = siblings.indexOf(this);

		if (currentNode < 1)
			return null;

		return (TreeNode) siblings.get(currentNode - 1);

	}

	/**
	 * Checks whether this node is root.
	 * @return whether this node is root.
	 */
	public boolean root() {
		return parent == null;
	}

	/**
	 * Checks whether this node is leaf.
	 * @return true whether this node is leaf, false otherwise.
	 */
	public boolean leaf() {
		return children.size() == 0;
	}

	/**
	 * Gets data that this node stores.
	 * @return Object stored in this node.
	 */
	public Object getObject() {
		return data;
	}

	/**
	 * Sets data that this node stores.
	 * @param object to store in this node.
	 */
	public void setObject(Object object) {
		data = object;
	}

	/**
	 * Gets a path from root to the node.
	 * @return List of TreeNodes from root (first in the List) to this node (last in the List).
	 */
	public List getPath() {
		ArrayList path = new ArrayList();
		path.add(this);

		for (TreeNode node = parent; node != null; node = node.getParent())
			path.add(0, node);

		return path;
	}

	/**
	 * Instantiates the class of the same type as the current instance.
	 */
	protected TreeNode instantiateClone() {
		try {
			// Subclasses need an accessible no-argument constructor, or cloning throws
			// IllegalStateException.
			return (TreeNode) getClass().newInstance();
		}
		catch (InstantiationException e) {
			throw new IllegalStateException("Unable to clone this istance. Constructor is not available.");
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException("Unable to clone this istance. Illegal acces.");
		}
	}

	/**
	 * Creates a copy of a branch started at this node.
	 */
	public Object clone() {
		// copy this node
		TreeNode clone = instantiateClone();

		// copy the subtree
		for (int i = 0; i < children.size(); i++) {
			TreeNode child = (TreeNode) children.get(i);
			clone.addChild((TreeNode) child.clone());
		}

		// set the object
		clone.setObject(data);
		return clone;
	}

	/**
	 * Returns an iterator over a tree, the iterator starts at this node.
	 * Warning: the remove operation is not supported.
	 * The algorithm used for iteration is preorder - first visited node is this node then
	 * left-most child, etc.
	 */
	public Iterator iterator() {
		return new TreeNodeIterator();
	}

	/**
	 * Removes all elements from the collection. It does not delete the TreeNodes, just destroys
	 * all references to sibling and parents.
	 */
	public void clear() {
		// Iterates over a copy for the same reason as removeChildren.
		List current = getChildren();
		for (int i = 0; i < current.size(); i++) {
			TreeNode child = (TreeNode) current.get(i);
			child.setParent(null);
		}

		children.clear();
	}

	/**
	 * Updates level field for all TreeNodes in the branch.
	 */
	private void updateLevel() {
		if (parent == null)
			level = 1;
		else
			level = parent.level + 1;

		for (int i = 0; i < children.size(); i++) {
			TreeNode child = (TreeNode) children.get(i);
			child.updateLevel();
		}
	}

	/**
	 * Returns a size of a tree, inlcuding this TreeNode.
	 */
	public int size() {
		// Counts this node and all descendants, so a leaf has size 1 and isEmpty from
		// AbstractCollection is never true.
		int size = 1;

		for (int i = 0; i < children.size(); i++) {
			TreeNode child = (TreeNode) children.get(i);
			 size += child.size();
		}

		return size;
	}


	/**
	 * Iterator over TreeNode.
	 */
	private class TreeNodeIterator implements Iterator {

		/**
		 * Null means next has not been called yet; the first element is the start node itself.
		 */
		private TreeNode node = null;

		/**
		 * Return true if the tree has more elements.
		 */
		public boolean hasNext() {
			if (node == null)
				return true;

			if (node.children.size() > 0)
				return true;

			// go thru all parents, until some parent has next sibling or be the same node on which iteration started,
			// or is null
			TreeNode pnode = node;
			// Stops at the start node so that its own siblings and ancestors are never visited.
			for (; pnode != null; pnode = pnode.parent)
				if (pnode.getNextSibling() != null || pnode.equals(TreeNode.this))
					break;

			return pnode != null && ! pnode.equals(TreeNode.this);
		}

		/**
		 * Returns next iteration element.
		 */
		public Object next() {
			if (node == null)
				node = TreeNode.this;
			else {
				TreeNode next = null;

				if (! node.leaf())
					next = (TreeNode) node.getChildren().iterator().next();
				else {
					next = node.getNextSibling();
					// go back thru parents until get parent's next sibling
					if (next == null) {
						next = node;
						while (next.getNextSibling() == null) {
							next = next.getParent();
							// Climbing back to the start node means the subtree is exhausted.
							if (next == null || next.equals(TreeNode.this))
								throw new NoSuchElementException("End of tree.");
						}
						next = next.getNextSibling();
					}
				}
				node = next;
			}

			return node;
		}

		/**
		 * The remove operation is not supported by this Iterator.
		 */
		public void remove() {
			throw new UnsupportedOperationException("Remove operation not supported by the Iterator on TreeNodes.");
		}
	}
}
