/*
 * Tests TreeNode's two-way parent and child links, sibling navigation, root and leaf checks,
 * stored data, getPath, the preorder iterator and deep clone. Most tests build the same ten-node
 * tree bottom-up: each subtree is filled before it is attached, so its levels are recomputed on
 * attach. Nodes are compared with assertEquals; TreeNode does not override equals, so these checks
 * compare identity.
 */
package com.garvatia.common.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

public class TreeNodeTest extends TestCase
{
	public void testGetSetParent() {
		TreeNode child = new TreeNode();
		TreeNode parent = new TreeNode();
		// setParent hands the work to parent.addChild, so the link is also recorded in the
		// parent's child list.
		child.setParent(parent);
		assertEquals( parent, child.getParent() );		
	}

	public void testGetSetChildrenAddChild() {
		TreeNode parent = null;
		
		TreeNode child1 = new TreeNode();
		TreeNode child2 = new TreeNode();
		TreeNode child3 = new TreeNode();
		TreeNode child4 = new TreeNode();
		
		List children = new ArrayList();
		children.add(child1);
		children.add(child2);
		children.add(child3);
		children.add(child4);
		
		parent = new TreeNode();
		parent.setChildren(children);
		List returned = parent.getChildren();
		
		assertNotNull(returned);
		for (int i = 0; i < returned.size(); i++) {
			Object item = returned.get(i);
			assertTrue( item instanceof TreeNode );
			assertEquals(children.get(i), returned.get(i));			
		}
		
		// try to set a list containing an item with different class then TreeNode
		parent = new TreeNode();
		try {
			List illegalList = new ArrayList();
			illegalList.add( child1 );
			illegalList.add( child2 );
			illegalList.add( "It should not be here." );
			illegalList.add( child3 );
			
			// child1 and child2 are attached before the String is reached; setChildren then calls
			// clear(), so they end up detached roots and this parent has no children.
			parent.setChildren( illegalList );
			fail( "It should have trown IllegalArgumentException." );
		}
		catch (IllegalArgumentException e) {}
		
		// test setting null lis of children elements
		parent = new TreeNode();
		// A null list only clears; getChildren still returns an empty copy, never null.
		parent.setChildren( null );
		returned = parent.getChildren();
		assertNotNull( returned );
		assertEquals( 0, returned.size() );
		
		// set children by adding one by one
		parent = new TreeNode();
		parent.addChild(child1);
		parent.addChild(child2);
		parent.addChild(child3);
		parent.addChild(child4);
		
		returned = parent.getChildren();
		// Order follows the addChild calls even though child3 and child4 were still attached to
		// the first parent and were moved.
		for (int i = 0; i < returned.size(); i++) {
			Object item = returned.get(i);
			assertTrue( item instanceof TreeNode );
			assertEquals(children.get(i), returned.get(i));			
		}
	}
	
	public void testSetParentAddChildEquality() {
		TreeNode parent = new TreeNode();
		TreeNode child = new TreeNode();
		
		child.setParent(parent);
		List children = parent.getChildren();
	
		// equality
		assertEquals(child, children.get(0));
		
		// and other way round
		parent = new TreeNode();
		child = new TreeNode();
		parent.addChild(child);
		assertEquals(parent, child.getParent());
	}
	
	public void testGetNextAndPreviousSibling() {
		TreeNode parent = new TreeNode();
		TreeNode child1 = new TreeNode();
		TreeNode child2 = new TreeNode();
		TreeNode child3 = new TreeNode();
		
		// no parent
		assertNull(child1.getNextSibling());
		assertNull(child1.getPreviousSibling());
		
		// set parent
		parent.addChild(child1);
		parent.addChild(child2);
		parent.addChild(child3);
		
		assertEquals(child2, child1.getNextSibling());
		assertEquals(child3, child2.getNextSibling());
		// The last child sits at index size - 1, so it has no next sibling.
		assertNull(child3.getNextSibling());

		assertNull(child1.getPreviousSibling());
		assertEquals(child1, child2.getPreviousSibling());
		assertEquals(child2, child3.getPreviousSibling());
	}
	
	public void testRoot() {
		TreeNode parent = new TreeNode();
		TreeNode child = new TreeNode();
		assertTrue(child.root());
		
		parent.addChild(child);
		assertTrue(parent.root());
		assertFalse(child.root());
	}
	
	public void testLeaf() {
		TreeNode parent = new TreeNode();
		TreeNode child = new TreeNode();
		assertTrue(parent.leaf());
		
		child.setParent(parent);
		assertFalse(parent.leaf());
		assertTrue(child.leaf());
	}

	public void testGetSetObject() {
		TreeNode node = new TreeNode();
		Object object = new Object();
		
		assertNull(node.getObject());
		node.setObject(object);
		assertEquals(object, node.getObject());
		
		node.setObject(null);
		assertNull(node.getObject());
	}
	
	public void testGetPath() {
		TreeNode root = new TreeNode();
		TreeNode node1 = new TreeNode();
		TreeNode node11 = new TreeNode();
		TreeNode node111 = new TreeNode();
		TreeNode node12 = new TreeNode();
		TreeNode node2 = new TreeNode();
		TreeNode node21 = new TreeNode();
		TreeNode node211 = new TreeNode();
		TreeNode node22 = new TreeNode();
		TreeNode node221 = new TreeNode();
		TreeNode nodeNotInTree = new TreeNode();
		
		// Shape: root -> node1 (node11 (node111), node12) and node2 (node21 (node211), node22
		// (node221)); nodeNotInTree stays detached.
		node11.addChild(node111);
		node1.addChild(node11);
		node1.addChild(node12);
		root.addChild(node1);
		
		node21.addChild(node211);
		node2.addChild(node21);
		node22.addChild(node221);
		node2.addChild(node22);
		root.addChild(node2);
		
		List path = null;
		
		// getPath walks up the parent links and inserts each at the front: root, node1, node11,
		// node111, four in all.
		path = node111.getPath();
		assertEquals(4, path.size());
		assertEquals(root, path.get(0));
		assertEquals(node1, path.get(1));
		assertEquals(node11, path.get(2));
		assertEquals(node111, path.get(3));

		path = node211.getPath();
		assertEquals(4, path.size());
		assertEquals(root, path.get(0));
		assertEquals(node2, path.get(1));
		assertEquals(node21, path.get(2));
		assertEquals(node211, path.get(3));
		
		// A detached node's path holds only itself.
		path = nodeNotInTree.getPath();
		assertEquals(1, path.size());
		assertEquals(nodeNotInTree, path.get(0));
	}

	public void testIterator() {
		TreeNode root = new TreeNode();
		TreeNode node1 = new TreeNode();
		TreeNode node11 = new TreeNode();
		TreeNode node111 = new TreeNode();
		TreeNode node12 = new TreeNode();
		TreeNode node2 = new TreeNode();
		TreeNode node21 = new TreeNode();
		TreeNode node211 = new TreeNode();
		TreeNode node22 = new TreeNode();
		TreeNode node221 = new TreeNode();
		TreeNode nodeNotInTree = new TreeNode();
		
		node11.addChild(node111);
		node1.addChild(node11);
		node1.addChild(node12);
		root.addChild(node1);
		
		node21.addChild(node211);
		node2.addChild(node21);
		node22.addChild(node221);
		node2.addChild(node22);
		root.addChild(node2);
		
		// test iteration for the tree
		Iterator i = root.iterator();
		
		assertTrue(i.hasNext());
		assertEquals( root, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node1, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node11, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node111, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node12, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node2, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node21, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node211, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node22, i.next() );
		
		assertTrue(i.hasNext());
		assertEquals( node221, i.next() );
		
		// From node221 hasNext climbs to node22 and node2, which have no next sibling, then
		// reaches root, the start node, and returns false.
		assertFalse(i.hasNext());
		
		// test iteration for the tree not in a tree
		i = nodeNotInTree.iterator();
		
		// The first hasNext is true because nothing has been returned yet; after that the single
		// node has no children and is itself the start.
		assertTrue(i.hasNext());
		assertEquals( nodeNotInTree, i.next() );
		
		assertFalse(i.hasNext());
	}

	public void testClone() {
		TreeNode root = new TreeNode();
		TreeNode node1 = new TreeNode();
		TreeNode node11 = new TreeNode();
		TreeNode node111 = new TreeNode();
		TreeNode node12 = new TreeNode();
		TreeNode node2 = new TreeNode();
		TreeNode node21 = new TreeNode();
		TreeNode node211 = new TreeNode();
		TreeNode node22 = new TreeNode();
		TreeNode node221 = new TreeNode();
		TreeNode nodeNotInTree = new TreeNode();
		
		node11.addChild(node111);
		node1.addChild(node11);
		node1.addChild(node12);
		root.addChild(node1);
		
		node21.addChild(node211);
		node2.addChild(node21);
		node22.addChild(node221);
		node2.addChild(node22);
		root.addChild(node2);
		
		// clone
		TreeNode copy = (TreeNode) root.clone();
		
		// test
		Iterator originals = root.iterator();
		Iterator copies = copy.iterator();
		
		// The copy's iterator drives the loop; the check after the loop confirms the original has
		// no extra nodes.
		while (copies.hasNext()) {	      
			TreeNode original = (TreeNode) originals.next();
			TreeNode copied = (TreeNode) copies.next();
			
			List originalChildren = original.getChildren();
			List copiedChildren = copied.getChildren();
			
			assertEquals( originalChildren.size(), copiedChildren.size() );
			assertEquals( original.getPreviousSibling() == null, copied.getPreviousSibling() == null );
			assertEquals( original.getNextSibling() == null, copied.getNextSibling() == null );
			// No data was set, so this compares null with null at every node.
			assertEquals( original.getObject(), copied.getObject() );
		}

		assertFalse( originals.hasNext() );
	}
}
