package br.com.velrerix.presentation.cell.management.report.list

class ReportCellMeetingUI
