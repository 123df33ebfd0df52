/* Stand-in for the maker's extension library: the answer to a create, carrying the identifier of what was created. */
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class CreateResponseDto implements Serializable {

	@JsonbProperty("identifiant")
	private String identifier;
}
