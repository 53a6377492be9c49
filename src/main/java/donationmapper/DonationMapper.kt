package donationmapper

class DonationMapper
