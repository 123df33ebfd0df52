/* Stand-in for the maker's extension library: the base of the clients, holding the service that the caller hands in. */
package ci.gouv.dgbf.extension.server.service.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractClient<S> {

	private S service;

	public AbstractClient<S> service(S service) {
		this.service = service;
		return this;
	}

	public S service() {
		return service;
	}

	protected StringHelper stringHelper() {
		return new StringHelper();
	}

	protected CollectionHelper collectionHelper() {
		return new CollectionHelper();
	}

	protected <R extends AbstractCreateByBatchRequestDto<E>, E extends AbstractCreateByBatchRequestElementDto<D>, D> R instantiateCreateByBatchRequestDto(Class<R> requestClass, Class<E> elementClass, Collection<D> datas, String auditWho, String auditSession) {
		R request = instantiate(requestClass);
		List<E> elements = new ArrayList<>();
		for (D data : datas) {
			E element = instantiate(elementClass);
			element.copyData(data);
			elements.add(element);
		}
		request.copyDatas(elements);
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return request;
	}

	private static <T> T instantiate(Class<T> klass) {
		try {
			return klass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException exception) {
			throw new IllegalArgumentException(exception);
		}
	}

	public static class StringHelper {

		public boolean isBlank(String string) {
			return string == null || string.isBlank();
		}
	}

	public static class CollectionHelper {

		public boolean isEmpty(Collection<?> collection) {
			return collection == null || collection.isEmpty();
		}
	}
}
