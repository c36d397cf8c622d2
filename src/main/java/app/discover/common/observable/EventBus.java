package app.discover.common.observable;

import app.discover.common.callback.Action2;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple event bus: subscribers hold their targets weakly, and collected targets are dropped
 * before each post.
 */
public class EventBus {
  public List<Subscriber> subscribers = new ArrayList<>();

  public void subscribe(Object target, Action2 callback) {
    this.subscribers.add(new Subscriber(target, callback));
  }

  /**
   * Keeps only subscribers whose target is still reachable, despite the list name.
   */
  public void removeDead() {
    List<Subscriber> starved = new ArrayList<>();
    for (Subscriber sub : subscribers) {
      if (sub.isAlive()) {
        starved.add(sub);
      }
    }
    subscribers = starved;
  }

  /**
   * Removes every subscription of this target, by identity or equals.
   */
  public void unsubscribe(Object target) {
    List<Subscriber> starved = new ArrayList<>();
    for (Subscriber sub : subscribers) {
      if (!sub.matches(target)) {
        starved.add(sub);
      }
    }
    // Clearing the old list before swapping empties it for anyone still holding that same list.
    subscribers.clear();
    subscribers = starved;
  }

  /**
   * Dead subscribers are pruned first; a target collected after that is still skipped by dispatch.
   */
  public void post() {
    removeDead();
    // Walked by index over the list taken here, so an unsubscribe that clears it from a callback
    // ends the walk instead of throwing ConcurrentModificationException.
    List<Subscriber> current = subscribers;
    for (int i = 0; i < current.size(); i++) {
      current.get(i).dispatch();
    }
  }
}
