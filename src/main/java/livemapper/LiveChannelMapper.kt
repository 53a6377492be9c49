/*
 * Maps backend channels through ListMapper, calling LiveResourceProvider.channel on each.
 */
package livemapper

import app.data.LiveChannelResponse
import mapper.ListMapper

class LiveChannelMapper(
    private val listMapper: ListMapper<LiveResourceProvider>,
) {
    fun map(channels: List<LiveChannelResponse>) = listMapper.map(channels) { channel(it) }
}
