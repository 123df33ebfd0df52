/* Stand-in for the maker's extension library: the base of an element of a create by batch request. */
package ci.gouv.dgbf.extension.server.service.api;

public abstract class AbstractCreateByBatchRequestElementDto<D> {

	protected abstract void copyData(D data);
}
