/* Stand-in for the maker's extension library: the base of a create by batch request. */
package ci.gouv.dgbf.extension.server.service.api;

import java.util.List;

public abstract class AbstractCreateByBatchRequestDto<E> extends AbstractAuditedRequestJsonDto {

	protected abstract void copyDatas(List<E> datas);
}
