/*
 * Keeps the most recent 20 circle numbers in insertion order in a doubly linked ring built around
 * a sentinel head node. add links each new number at the tail and unlinks the oldest once the cap
 * is reached. Every traversal starts at head.next and stops when it reaches a node holding the
 * header marker. castToCircleInt turns the stored numbers into Realm CircleInt objects, and
 * isContain searches them.
 */
package new_read.constant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import new_read.constant.bean.home_bean.CircleInt;

/**
 * 环形链表，按节点存储圈子编号
 */

public class CircleLinkedList implements Serializable {

    /**
     * Sentinel node that is never removed: head.next is the oldest entry and head.previous is the
     * newest.
     */
    private Node head;
    private static final int TOTAL_SIZE = 20;
    private int size = 0;//链表的大小
    /**
     * Value stored in the sentinel; traversal loops treat any node holding this value as the end
     * of the ring.
     */
    private int HEADER = -100;//头节点的标记

    /**
     * 初始化
     */
    public CircleLinkedList() {
        head = new Node(HEADER, null, null);
        head.previous = head.next = head;
    }

    /**
     * 添加节点，超过上限时移除最早的节点
     */
    public void add(int object){
        // The node's next is head and its previous is the old last node, so the lines below splice
        // it in as the new tail.
        Node node = new Node(object, head, head.previous);
        node.previous.next = node;
        node.next.previous = node;

        // The node is linked before the check, so with 20 entries the 21st is appended, the oldest
        // at head.next is unlinked, and size ends at 20 again.
        if (size >= TOTAL_SIZE){
            head.next.remove();
            size--;
        }
        size++;
    }

    /**
     * 获取最后一个节点，链表为空时返回null
     */
    public Node getLast() {
        Node node=head.previous;
        // An empty ring points head back at itself, which is reported as null.
        return node==head?null:node;
    }

    /**
     * 清空数据
     */
    public void clear() {
        Node node = getLast();
        // Unlinks nodes from the tail until getLast reports the ring empty.
        while (node!=null){
            node.remove();
            node = getLast();
        }
        // Resets head links and size.
        head.next = head.previous = head;
        size = 0;
    }

    /**
     * 链表的toString() 重载
     */
    @Override
    public String toString() {
        Node node=head.next;
        StringBuffer buf = new StringBuffer();
        // Each value is followed by ", ", so an empty ring yields an empty string.
        while (node.object != HEADER){
            buf.append(node.object).append(", ");
            node = node.next;
        }
        return buf.toString();
    }

    //节点类
    public class Node implements Serializable {
        public int object;
        public Node next;
        public Node previous;
        public Node(int object, Node next,Node previous) {
            this.object = object;
            this.next = next;
            this.previous = previous;
        }

        /**
         * Joins the two neighbours to each other; the node's own links are left unchanged and size
         * is not adjusted here.
         */
        public void remove() {
            previous.next = next;
            next.previous = previous;
        }
    }

    /**
     * 转类型
     */
    public List<CircleInt> castToCircleInt(){
        List<CircleInt> list = new ArrayList<>();
        // The result keeps ring order, oldest number first.
        Node node=head.next;
        while (node.object != HEADER){
            CircleInt circleInt = new CircleInt();
            circleInt.realmSet$circleNum(node.object);
            list.add(circleInt);
            node = node.next;
        }
        return list;
    }


    /**
     * 是否包含指定编号
     */
    public boolean isContain(int num) {
        Node node=head.next;
        boolean isContain = false;
        // The search stops at the first match or at the sentinel.
        while (node.object != HEADER){
           if (node.object == num){
               isContain = true;
               break;
           }
            node = node.next;
        }
        return isContain;
    }

}
