// Replacement of the anywheresoftware.b4a runtime: a wrapper that holds one Android or Java object.
package anywheresoftware.b4a.objects;

public class AbsObjectWrapper<T> {
	private T object;

	/**
	 * Gives null when unset, where the library throws "Object should first be initialized".
	 */
	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
