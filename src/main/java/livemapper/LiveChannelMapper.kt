package livemapper

import mapper.ListMapper

class LiveChannelMapper(
    listMapper: ListMapper<LiveResourceProvider>,
)
