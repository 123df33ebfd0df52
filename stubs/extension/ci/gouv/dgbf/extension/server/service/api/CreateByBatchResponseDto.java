/* Stand-in for the maker's extension library: the answer to a create by batch, carrying the identifiers created in the order of the request. */
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class CreateByBatchResponseDto implements Serializable {

	@JsonbProperty("identifiants")
	private List<String> identifiers;
}
