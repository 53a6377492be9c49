package mapper

class ListMapper<M>(mapper: M)
