/*
 * Holds a nullable list of small groups tied to an event.
 */
package smallgroup

import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel

class EventSmallGroups(val items: List<SmallGroupDomainModel>?)
