package download

class DownloadMapper(
    downloadDataSource: Any,
)
